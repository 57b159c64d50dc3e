// Stand-in for com.vk.sdk.api.methods.VKApiWall (the old VK Android SDK 1.x, not on Maven Central).
package com.vk.sdk.api.methods;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

public class VKApiWall {

    public VKRequest post(VKParameters parameters) {
        return new VKRequest("wall.post", parameters);
    }
}
