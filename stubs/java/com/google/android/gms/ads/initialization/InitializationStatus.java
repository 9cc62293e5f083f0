// Stand-in for Google Mobile Ads' initialization status: the status of each mediation adapter, by
// adapter class name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public final class InitializationStatus {

    private final Map<String, AdapterStatus> adapterStatusMap;

    public InitializationStatus(Map<String, AdapterStatus> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
