// Stand-in for com.facebook.CallbackManager (Facebook SDK, not on Maven Central). No Facebook
// activity is started here, so no activity result is the SDK's; the stand-ins answer their
// callbacks directly.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
