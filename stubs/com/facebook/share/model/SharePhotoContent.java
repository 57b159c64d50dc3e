// Stand-in for com.facebook.share.model.SharePhotoContent (Facebook SDK, not on Maven Central): the
// share stand-ins send nothing, so the photos are not kept.
package com.facebook.share.model;

public final class SharePhotoContent {

    private SharePhotoContent() {
    }

    public static final class Builder {

        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
