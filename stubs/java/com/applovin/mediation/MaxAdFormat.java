// Stand-in for the AppLovin MAX SDK's ad format: only the rewarded format that the callers load,
// answering its display name.
package com.applovin.mediation;

public final class MaxAdFormat {

    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");

    private final String displayName;

    private MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
