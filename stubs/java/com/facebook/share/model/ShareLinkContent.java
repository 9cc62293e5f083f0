// Stand-in for the Facebook SDK's ShareLinkContent: a link to share; the stand-in's sharing needs
// nothing from it.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private ShareLinkContent() {
    }

    public static final class Builder {

        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
