// Stand-in for com.vk.sdk.api.model.VKApiLink (the old VK Android SDK 1.x, not on Maven Central): a
// link attachment.
package com.vk.sdk.api.model;

public class VKApiLink {

    public String url;
    public String image_src;
}
