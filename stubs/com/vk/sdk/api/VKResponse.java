// Stand-in for com.vk.sdk.api.VKResponse (the old VK Android SDK 1.x, not on Maven Central).
package com.vk.sdk.api;

import org.json.JSONObject;

/**
 * Only json here; the SDK's VKResponse also keeps the request and the raw response string.
 */
public class VKResponse {

    public JSONObject json;

    public VKResponse(JSONObject json) {
        this.json = json;
    }
}
