// Stand-in for com.vk.sdk.api.methods.VKApiGroups (the old VK Android SDK 1.x, not on Maven
// Central).
package com.vk.sdk.api.methods;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

public class VKApiGroups {

    public VKRequest isMember(VKParameters parameters) {
        return new VKRequest("groups.isMember", parameters);
    }

    public VKRequest join(VKParameters parameters) {
        return new VKRequest("groups.join", parameters);
    }
}
