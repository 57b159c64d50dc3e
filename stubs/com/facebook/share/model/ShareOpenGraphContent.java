// Stand-in for com.facebook.share.model.ShareOpenGraphContent (Facebook SDK, not on Maven Central):
// the app names only the class.
package com.facebook.share.model;

public final class ShareOpenGraphContent {

    private ShareOpenGraphContent() {
    }
}
