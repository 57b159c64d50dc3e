// Stand-in for com.vk.sdk.api.methods.VKApiUsers (the old VK Android SDK 1.x, not on Maven Central).
package com.vk.sdk.api.methods;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

public class VKApiUsers {

    public VKRequest get(VKParameters parameters) {
        return new VKRequest("users.get", parameters);
    }
}
