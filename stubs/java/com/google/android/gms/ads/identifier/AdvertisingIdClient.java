// Stand-in for Google Play services' advertising id client: answers an advertising id derived from
// the app's package name (a name-based UUID), the same on every call for the same app.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (context == null) {
            throw new IOException("no context to read the advertising id from");
        }
        String packageName = context.getPackageName();
        return new Info(UUID.nameUUIDFromBytes(packageName.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public static final class Info {

        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
