// Stand-in for com.vk.sdk.api.VKApi (the old VK Android SDK 1.x, not on Maven Central): the method
// groups the app calls.
package com.vk.sdk.api;

import com.vk.sdk.api.methods.VKApiGroups;
import com.vk.sdk.api.methods.VKApiUsers;
import com.vk.sdk.api.methods.VKApiWall;

/**
 * Only three groups here; the SDK also has friends, photos and others.
 */
public class VKApi {

    public static VKApiUsers users() {
        return new VKApiUsers();
    }

    public static VKApiGroups groups() {
        return new VKApiGroups();
    }

    public static VKApiWall wall() {
        return new VKApiWall();
    }
}
