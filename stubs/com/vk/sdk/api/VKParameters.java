// Stand-in for com.vk.sdk.api.VKParameters (the old VK Android SDK 1.x, not on Maven Central).
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {

    /**
     * Keys and values in turn: from("owner_id", 1, "message", "text").
     */
    public static VKParameters from(Object... args) {
        VKParameters parameters = new VKParameters();
        for (int i = 0; i + 1 < args.length; i += 2) {
            parameters.put(String.valueOf(args[i]), args[i + 1]);
        }
        return parameters;
    }
}
