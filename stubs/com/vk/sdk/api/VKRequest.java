// Stand-in for com.vk.sdk.api.VKRequest (the old VK Android SDK 1.x, not on Maven Central; VK can't
// be reached from here). A request answers its listener, posted on the main looper, with what a
// test set for its method (setTestResponse / setTestError); without that it reports a VKError with
// VK_REQUEST_HTTP_FAILED. The parameters of the last request of each method are kept for tests.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VKRequest {

    private static final Map<String, JSONObject> sTestResponses = new HashMap<String, JSONObject>();
    private static final Map<String, VKError> sTestErrors = new HashMap<String, VKError>();
    private static final Map<String, VKParameters> sTestSent = new HashMap<String, VKParameters>();

    private final String mMethod;

    /**
     * For tests only: requests of the method (e.g. "users.get") answer onComplete with this JSON,
     * the whole response body ({"response": ...}).
     */
    public static void setTestResponse(String method, JSONObject json) {
        sTestErrors.remove(method);
        sTestResponses.put(method, json);
    }

    /**
     * For tests only: requests of the method answer onError with this error.
     */
    public static void setTestError(String method, VKError error) {
        sTestResponses.remove(method);
        sTestErrors.put(method, error);
    }

    /**
     * For tests only: the parameters of the last request made of the method.
     */
    public static VKParameters getTestParameters(String method) {
        return sTestSent.get(method);
    }

    public VKRequest(String method, VKParameters parameters) {
        mMethod = method;
        sTestSent.put(method, parameters);
    }

    /**
     * Nothing is sent: the SDK makes an HTTP call to VK's API, while here the answer comes only
     * from the test maps.
     */
    public void executeWithListener(final VKRequestListener listener) {
        final JSONObject json = sTestResponses.get(mMethod);
        VKError error = sTestErrors.get(mMethod);
        if (json == null && error == null) {
            error = new VKError(VKError.VK_REQUEST_HTTP_FAILED);
            error.errorMessage = "VK can't be reached here";
        }
        final VKError answerError = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (json != null) {
                listener.onComplete(new VKResponse(json));
            } else {
                listener.onError(answerError);
            }
        });
    }

    /**
     * Only onComplete and onError here; the SDK's listener also has attemptFailed and onProgress.
     */
    public abstract static class VKRequestListener {

        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
