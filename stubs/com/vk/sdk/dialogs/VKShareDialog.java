// Stand-in for com.vk.sdk.dialogs.VKShareDialog (the old VK Android SDK 1.x, not on Maven Central;
// VK can't be reached from here). It shows nothing: show posts the text as a "wall.post" request
// and reports onVkShareComplete with the answer's post_id, or onVkShareCancel when the request
// fails (see VKRequest for the test answers).
package com.vk.sdk.dialogs;

import android.support.v4.app.FragmentManager;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONObject;

public class VKShareDialog {

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();
    }

    private CharSequence mText;
    private VKShareDialogListener mListener;

    public VKShareDialog setText(CharSequence text) {
        mText = text;
        return this;
    }

    public VKShareDialog setAttachmentLink(String linkTitle, String linkUrl) {
        return this;
    }

    public VKShareDialog setShareDialogListener(VKShareDialogListener listener) {
        mListener = listener;
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        new VKRequest("wall.post", VKParameters.from("message", mText)).executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (mListener != null) {
                    JSONObject answer = response.json.optJSONObject("response");
                    mListener.onVkShareComplete(answer == null ? 0 : answer.optInt("post_id"));
                }
            }

            @Override
            public void onError(VKError error) {
                if (mListener != null) {
                    mListener.onVkShareCancel();
                }
            }
        });
    }
}
