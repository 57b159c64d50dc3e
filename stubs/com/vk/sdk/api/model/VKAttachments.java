// Stand-in for com.vk.sdk.api.model.VKAttachments (the old VK Android SDK 1.x, not on Maven
// Central): the attachments of a wall post; the app attaches links only.
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKAttachments extends ArrayList<VKApiLink> {
}
