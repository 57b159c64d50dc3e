// Stand-in for com.vk.sdk.VKUIHelper (the old VK Android SDK 1.x, not on Maven Central). No VK
// screen is opened here, so the activity hooks have nothing to do.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

public class VKUIHelper {

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * Empty here; the SDK's hook hands the login activity's result back to VKSdk.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
