// Stand-in for com.vk.sdk.dialogs.VKCaptchaDialog (the old VK Android SDK 1.x, not on Maven
// Central). The VK stand-ins never ask for a captcha, so there is nothing to show.
package com.vk.sdk.dialogs;

import com.vk.sdk.api.VKError;

public class VKCaptchaDialog {

    public VKCaptchaDialog(VKError captchaError) {
    }

    public void show() {
    }
}
