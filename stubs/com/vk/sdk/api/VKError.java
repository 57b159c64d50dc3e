// Stand-in for com.vk.sdk.api.VKError (the old VK Android SDK 1.x, not on Maven Central).
package com.vk.sdk.api;

public class VKError {

    public static final int VK_CANCELED = -102;
    public static final int VK_REQUEST_HTTP_FAILED = -105;

    public int errorCode;
    public String errorMessage;

    public VKError(int errorCode) {
        this.errorCode = errorCode;
    }
}
