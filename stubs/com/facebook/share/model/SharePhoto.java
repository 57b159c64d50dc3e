// Stand-in for com.facebook.share.model.SharePhoto (Facebook SDK, not on Maven Central): the share
// stand-ins send nothing, so the fields are not kept.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    private SharePhoto() {
    }

    public static final class Builder {

        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
