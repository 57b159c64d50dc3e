/*
 * Posts a quiz question with its four answer options to the user's VK wall. All state is static,
 * so init must be called before the SDK listener fires, and each init call replaces the context
 * and message. init composes the post text, starts the SDK with any saved token and immediately
 * requests authorization. Each new token is saved, and then a dialog shows the text in an editable
 * field. Confirming the dialog posts the edited text with a program link to the token owner's wall
 * and shows a progress dialog until VK answers.
 */
package ru.brivinor.auto.server.vk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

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

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.DialogProgress;

public abstract class VKManager {

    private final static String sTokenKey = "VK_ACCESS_TOKEN";
    private final static String []mScope = new String[]{"wall", "photos", "groups"};

    /**
     * Used by every listener callback for dialogs, resources and toasts, so it must still be a
     * live UI context when those callbacks run.
     */
    private static Context mContext = null;
    private static String mQuestion;

    private static String wallMessage;

    public static void init (Context context, String[] answers, String question) {
        mContext = context;
        mQuestion = question;
        // Reads exactly the first four entries of answers, so fewer than four throws and any extra
        // entries are ignored.
        wallMessage = mContext.getString(R.string.viktorina_exact_country)+"\n\n"
                          + mContext.getString(R.string.caption_post)+"\n\n"+ mQuestion+"\n"
                          + " -  "+answers[0]+"\n"
                          + " -  "+answers[1]+"\n"
                          + " -  "+answers[2]+"\n"
                          + " -  "+answers[3]
                          + "\n\nПодробнее: "
                          +mContext.getString(R.string.link_brivinor);

        VKSdk.initialize(vkSdkListener, mContext.getString(R.string.vk_app_id), VKAccessToken.tokenFromSharedPreferences(mContext, sTokenKey));
        // Authorization is requested on every init, and the post dialog appears only once the
        // resulting token arrives in onReceiveNewToken.
        VKSdk.authorize(mScope);
    }

    private static final VKSdkListener vkSdkListener = new VKSdkListener() {
        @Override
        public void onCaptchaError(VKError captchaError) {
            // Only shows the captcha dialog; nothing is posted unless a new token arrives later.
            new VKCaptchaDialog(captchaError).show();
        }

        @Override
        public void onTokenExpired(VKAccessToken expiredToken) {
            // A token obtained after expiry also goes through onReceiveNewToken, so the share
            // dialog appears again.
            VKSdk.authorize(mScope);
        }

        @Override
        public void onAccessDenied(VKError authorizationError) {
            new AlertDialog.Builder(VKManager.mContext)
                    .setMessage(authorizationError.errorMessage)
                    .show();
        }

        @Override
        public void onReceiveNewToken(final VKAccessToken newToken) {
            super.onReceiveNewToken(newToken);

            // Saved under the same key that init reads, so later sessions can reuse the token.
            newToken.saveTokenToSharedPreferences(VKManager.mContext.getApplicationContext(), sTokenKey);

            final EditText editText = new EditText(VKManager.mContext);
            int padding = (int) VKManager.mContext.getResources().getDimension(R.dimen.padding_10dp);
            editText.setPadding(padding, padding, padding, padding);
            // The composed message is only a starting point; the post uses whatever text is in the
            // field when the user confirms.
            editText.setText(wallMessage);

            new AlertDialog.Builder(VKManager.mContext)
                    .setTitle(R.string.share)
                    .setView (editText)
                    .setPositiveButton(R.string.success, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The progress dialog is closed in both onError and onComplete, so it
                            // is dismissed however the request ends.
                            DialogProgress.show(VKManager.mContext);

                            VKAttachments attachments = new VKAttachments();
                            VKApiLink vkApiLink = new VKApiLink();
                            vkApiLink.url = VKManager.mContext.getString(R.string.link_url_program);
                            attachments.add(vkApiLink);

                            // Posts the edited text to the wall of the user who owns the new token.
                            VKApi.wall().post(VKParameters.from("owner_id", newToken.userId, "message", editText.getText().toString(), "attachments", attachments))
                                    .executeWithListener(new VKRequest.VKRequestListener() {
                                        @Override
                                        public void onError(VKError error) {
                                            super.onError(error);
                                            DialogProgress.dismiss();
                                            // Shows the error message from VK itself rather than a
                                            // fixed string.
                                            Toast.makeText(VKManager.mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onComplete(VKResponse response) {
                                            super.onComplete(response);
                                            DialogProgress.dismiss();
                                            Toast.makeText(VKManager.mContext, VKManager.mContext.getString(R.string.succes_post_vk), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling posts nothing, but the token saved above stays stored.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };
}
