// Stand-in for com.facebook.share.Sharer (Facebook SDK, not on Maven Central): its Result.
package com.facebook.share;

public interface Sharer {

    final class Result {

        private final String mPostId;

        public Result(String postId) {
            mPostId = postId;
        }

        public String getPostId() {
            return mPostId;
        }
    }
}
