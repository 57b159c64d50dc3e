/*
 * Runs VK account actions for the app: login, logout, wall sharing, group membership and inviting
 * a friend, each reported through a boolean callback. init must run first; it builds the share
 * text and starts the VK SDK with any token stored earlier. execute records the requested
 * operation and callback in fields that the asynchronous handlers read later. Operations that need
 * a fresh login go through authorization, and the SDK listener resumes them via actionWithToken
 * once a token arrives. Some results start a follow-up operation through execute, such as joining
 * the group after a membership check or inviting a friend picked from a dialog.
 */
package ru.brivinor.auto.server.vk;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.dialogs.VKCaptchaDialog;
import com.vk.sdk.dialogs.VKShareDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.dialogs.ChooseFriendDialog;

public class VKCoinsManager {
    /**
     * Text shown to readers of shared posts, built from string resources in init.
     */
    public String wallMessage;
    /**
     * The text actually sent when sharing; init sets it to wallMessage, and callers may replace it
     * before running SHARE.
     */
    public String wallMessageSend;

    /**
     * Preferences key shared by init, logout, onReceiveNewToken and vkontaktePublish, so all of
     * them read and write the same stored token.
     */
    private final static String sTokenKey = "VK_ACCESS_TOKEN";
    private final static String []mScope = new String[]{"wall", "groups", "photos"};
    /**
     * The last requested operation. Completion handlers read it when the response arrives, not
     * when the request was sent, so an execute call made in the meantime changes how a pending
     * response is handled.
     */
    private VkTypeOperation mTypeOperation = null;

    /**
     * Replaced on every execute; chained operations pass the same callback so the original caller
     * still gets the final result.
     */
    private CallbackVKOperation mCallbackVKOperation;
    private Context mContext = null;
    /**
     * Set by the friend-choice dialog just before INVITE_2 runs, which reads its id.
     */
    private Friend selectedFriend;

    /**
     * SHARE, GROUP, INVITE and IS_CONTAINSLY_IN_GROUP run immediately with the current token.
     * LOGIN runs only after authorization. INVITE_2 is reached through INVITE.
     */
    public enum VkTypeOperation {
        LOGIN,
        LOGOUT,
        SHARE,
        IS_CONTAINSLY_IN_GROUP,
        GROUP,
        INVITE,
        INVITE_2
    }

    public void init (Context context) {
        mContext = context;
        wallMessage = mContext.getString(R.string.share_social)+"\n";
        wallMessage += "Google Play: "+mContext.getString(R.string.link_google_play_full)+"\n";
        wallMessage += "Apple Store: "+mContext.getString(R.string.link_apple_store_full)+"\n\n";
        wallMessage += "Подробнее: "+mContext.getString(R.string.link_brivinor);

        // Starts as an exact copy, so sharing uses the default text unless a caller overwrites it.
        wallMessageSend = wallMessage;

        // Restores the token saved under sTokenKey, so a login from an earlier session is reused
        // without asking again.
        VKSdk.initialize(vkSdkListener, mContext.getString(R.string.vk_app_id), VKAccessToken.tokenFromSharedPreferences(mContext.getApplicationContext(), sTokenKey));
    }

    /**
     * LOGOUT completes synchronously. LOGIN waits for the SDK listener. All other types start at
     * once using whatever token the SDK currently holds, which may be null.
     */
    public void execute (VkTypeOperation type, CallbackVKOperation callback) {
        mTypeOperation = type;
        mCallbackVKOperation = callback;
        if (mTypeOperation.equals(VkTypeOperation.LOGOUT)){
            VKSdk.logout();
            // Deletes the stored token so the next init does not log the user back in.
            VKAccessToken.removeTokenAtKey(mContext.getApplicationContext(), sTokenKey);
            mCallbackVKOperation.onResult(true);
        }
        else if (mTypeOperation.equals(VkTypeOperation.LOGIN)){
            // The result comes later through vkSdkListener.onReceiveNewToken, which calls
            // actionWithToken while mTypeOperation is still LOGIN.
            VKSdk.authorize(mScope);
        }
        else {
            actionWithToken(VKSdk.getAccessToken());
        }
    }

    public boolean isLoggedIn () {
        // Counts as logged in whenever the SDK holds any token; expiry is not checked here.
        return VKSdk.getAccessToken() != null;
    }

    /**
     * Builds one VK request for the current operation, runs it, and turns the response into a
     * callback result or a follow-up operation. Operation types with no request, such as LOGOUT
     * reaching here after a token refresh, report false.
     */
    private void actionWithToken (final VKAccessToken token){
        if (mTypeOperation == null) {
            mCallbackVKOperation.onResult(false);
            return;
        }

        VKRequest request = null;
        switch (mTypeOperation){
            case LOGIN:
                // After login, fetches the user's own profile so the name and small photo can be
                // stored locally.
                request = VKApi.users().get(VKParameters.from("fields", "photo_50"));
                break;
            case IS_CONTAINSLY_IN_GROUP:
                request = VKApi.groups().isMember(VKParameters.from("group_id", mContext.getString(R.string.vk_group_id)));
                break;
            case SHARE:
                VKAttachments attachments = new VKAttachments();
                VKApiLink link = new VKApiLink();
                link.url = mContext.getString(R.string.link_url_program);
                link.image_src = mContext.getString(R.string.link_photo);
                attachments.add(link);

                VKApi.wall().post(VKParameters.from("owner_id", token == null ? null : token.userId, "message", wallMessageSend, "attachments", attachments));
                // Sharing finishes through the VK share dialog's listener rather than the request
                // handling below, so this case returns early.
                vkontaktePublish(token, wallMessageSend, mContext.getString(R.string.link_url_program), mContext.getString(R.string.app_name));
                return;
            case GROUP:
                request = VKApi.groups().join(VKParameters.from("group_id", mContext.getString(R.string.vk_group_id)));
                break;
            case INVITE:
                // extended and fields ask for friend profiles with the status and photo_100 fields
                // that getParsedList reads; count limits the list to 100 friends.
                request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1, "count", 100, "fields", "photo_100, status"));
                break;
            case INVITE_2:
                // selectedFriend was set by the ChooseFriendDialog callback just before this
                // operation was started.
                request = new VKRequest("apps.sendRequest", VKParameters.from("user_id", selectedFriend.id, "text", "Test test", "type", "invite"));
                break;
        }
        if (request != null) {
            request.executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onError(final VKError error) {
                    super.onError(error);
                    // Every request error is reported the same way: a generic toast and a false
                    // result.
                    Toast.makeText(mContext, R.string.error_request, Toast.LENGTH_SHORT).show();
                    mCallbackVKOperation.onResult(false);
                }

                @Override
                public void onComplete(final VKResponse response) {
                    super.onComplete(response);

                    // Dispatches on mTypeOperation at completion time; this matches the request
                    // only if no other execute call happened while the request was pending.
                    switch (mTypeOperation){
                        case LOGIN:
                            try {
                                JSONObject jsonObject = response.json.getJSONArray("response").getJSONObject(0);
                                String user_name = jsonObject.getString("first_name") + " " + jsonObject.getString("last_name");
                                String photo50 = jsonObject.getString("photo_50");

                                SharedPreferencesManager.saveUserData(mContext.getApplicationContext(), user_name, photo50);
                                mCallbackVKOperation.onResult(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mCallbackVKOperation.onResult(false);
                            }
                            break;
                        case IS_CONTAINSLY_IN_GROUP:
                            try {
                                // isMember answers with response equal to 1 for a member. Any
                                // other value, or a missing key, is treated as not a member.
                                if (response.json.has("response") && response.json.getInt("response") == 1) {
                                    // пользователь уже состоит в группе
                                    Toast.makeText(mContext, R.string.error_group_vk, Toast.LENGTH_SHORT).show();

                                    mCallbackVKOperation.onResult(false);
                                } else {
                                    // пользователь не состоит в группе, добавляем его
                                    execute(VkTypeOperation.GROUP, mCallbackVKOperation);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mCallbackVKOperation.onResult(false);
                            }
                            break;
                        case SHARE:
                            mCallbackVKOperation.onResult(true);
                            Toast.makeText(mContext, R.string.succes_share_vk, Toast.LENGTH_SHORT).show();
                            break;
                        case GROUP:
                            mCallbackVKOperation.onResult(true);
                            Toast.makeText(mContext, R.string.succes_group_vk, Toast.LENGTH_SHORT).show();
                            break;
                        case INVITE:
                            // getParsedList returns an empty list on a parse error. An empty list
                            // and a malformed response therefore both end in false here.
                            final ArrayList<Friend> friends = getParsedList(response.json);
                            if (friends.size() > 0){
                                ChooseFriendDialog dialog = new ChooseFriendDialog(mContext, new ChooseFriendDialog.IFriendInterface() {
                                    @Override
                                    public void choosed(Friend f) {
                                        // A null choice is treated as no selection and reported as
                                        // failure without sending an invite.
                                        if (f == null) {
                                            mCallbackVKOperation.onResult(false);
                                        }
                                        else {
                                            selectedFriend = f;
                                            execute (VkTypeOperation.INVITE_2, mCallbackVKOperation);
                                        }
                                    }
                                }, friends);
                                dialog.show();
                            }
                            else {
                                mCallbackVKOperation.onResult(false);
                            }
                            break;
                        case INVITE_2:
                            mCallbackVKOperation.onResult(true);
                            Toast.makeText(mContext, R.string.succes_invite_vk, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            mCallbackVKOperation.onResult(false);
                            break;
                    }

                }
            });
        }
        else {
            mCallbackVKOperation.onResult(false);
        }
    }

    /**
     * Receives SDK-wide authorization events. New tokens are persisted and then resume the pending
     * operation, so LOGIN and a re-authorization from vkontaktePublish both continue from here.
     */
    private final VKSdkListener vkSdkListener = new VKSdkListener() {
        @Override
        public void onCaptchaError(VKError captchaError) {
            new VKCaptchaDialog(captchaError).show();

            // The captcha dialog is shown, but the pending operation is reported as failed at once
            // rather than retried.
            mCallbackVKOperation.onResult(false);
        }

        @Override
        public void onTokenExpired(VKAccessToken expiredToken) {
            // Re-authorizes without notifying the callback; the new token then re-runs the current
            // operation through onReceiveNewToken.
            VKSdk.authorize(mScope);
        }

        @Override
        public void onAccessDenied(VKError authorizationError) {
            mCallbackVKOperation.onResult(false);

            new AlertDialog.Builder(mContext)
                    .setMessage(authorizationError.errorMessage)
                    .show();
        }

        @Override
        public void onReceiveNewToken(final VKAccessToken newToken) {
            super.onReceiveNewToken(newToken);

            // Saves under sTokenKey so init and vkontaktePublish can restore it later.
            newToken.saveTokenToSharedPreferences(mContext.getApplicationContext(), sTokenKey);

            actionWithToken (newToken);
        }
    };

    /**
     * Publishes through the VK share dialog. A null token falls back to the stored one, and a
     * missing or expired token triggers authorization. After authorization, onReceiveNewToken
     * calls actionWithToken again; while the operation is still SHARE, that comes back here with
     * the new token.
     */
    public final void vkontaktePublish (VKAccessToken token, String text, String link, String linkTitle) {
        if (token == null) {
            token = VKAccessToken.tokenFromSharedPreferences(mContext, sTokenKey);
        }
        if (token != null && !token.isExpired()) {
            new VKShareDialog()
                    .setText(text)
                    .setAttachmentLink(linkTitle, link)
                    .setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
                        @Override
                        public void onVkShareComplete(int postId) {
                            mCallbackVKOperation.onResult(true);
                            Toast.makeText(mContext, R.string.succes_share_vk, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onVkShareCancel() {
                            mCallbackVKOperation.onResult(false);
                            Toast.makeText(mContext, R.string.error_request, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show(((BaseGameActivity) mContext).getSupportFragmentManager(), "VK_SHARE_DIALOG");
        }
        else {
            VKSdk.authorize(mScope, true, false);
            // No callback is made on this path; the result comes only after authorization resumes
            // the share.
            Toast.makeText(mContext, R.string.no_authorized, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads response.items into Friend objects. Parsing stops at the first item missing any
     * required field, and the friends parsed before it are kept. For example, with three items
     * where the second lacks status, only the first friend is returned.
     */
    private ArrayList<Friend> getParsedList (JSONObject json) {
        final ArrayList<Friend> friends = new ArrayList<Friend>();
        try {
            JSONObject jsonObject = json.getJSONObject("response");
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i ++){
                jsonObject = jsonArray.getJSONObject(i);

                Friend friend = new Friend();
                friend.first_name = jsonObject.getString("first_name");
                friend.last_name = jsonObject.getString("last_name");
                friend.status = jsonObject.getString("status");
                friend.photo_100 = jsonObject.getString("photo_100");
                friend.id = jsonObject.getInt("id");

                friends.add(friend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return friends;
    }

    /**
     * Receives true on success and false on any failure, cancellation or refusal.
     */
    public interface CallbackVKOperation{
        void onResult (boolean result);
    }
}
