/*
 * Wraps the Facebook SDK for login, logout, link sharing through ShareDialog and posting a
 * captioned photo through ShareApi. init must run first: it initialises the SDK, creates the
 * shared CallbackManager and builds a LoginButton that is never shown and is used only as a
 * trigger. The host activity must forward onActivityResult, or login and dialog results never
 * arrive. Each public action stores its callback in one shared field, so only the most recent
 * caller hears the outcome, reported as true for success and false for cancel or error.
 */
package ru.brivinor.auto.server.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.IOException;
import java.io.InputStream;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.DialogProgress;

public class FacebookManager {

    public interface IFacebookCallback {
        void resultState(boolean result);
    }

    /**
     * share casts this to Activity, so the context passed to init must be an Activity for sharing.
     */
    private Context mContext;
    private CallbackManager mCallbackManager;
    private IFacebookCallback mIFacebookCallback;
    private LoginButton mFacebookLoginButton;

    /**
     * Must be called before any other method; the SDK is initialised before the CallbackManager
     * and LoginButton are created.
     */
    public void init(Context context) {
        mContext = context;
        FacebookSdk.sdkInitialize(mContext.getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
        initFacebook();
    }

    /**
     * Passes results to the CallbackManager, which routes them to the login and share callbacks
     * registered on it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initFacebook() {
        // The button is never added to a layout; login clicks it from code to start the SDK login
        // flow.
        mFacebookLoginButton = new LoginButton(mContext);
        mFacebookLoginButton.setPublishPermissions("publish_actions");
        mFacebookLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Login results are null-checked, unlike the share and post results.
                if (mIFacebookCallback != null)
                    mIFacebookCallback.resultState(true);
            }

            @Override
            public void onCancel() {
                if (mIFacebookCallback != null)
                    mIFacebookCallback.resultState(false);
            }

            @Override
            public void onError(FacebookException exception) {
                if (mIFacebookCallback != null)
                    mIFacebookCallback.resultState(false);
            }
        });
    }

    public boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Reports true at once, with no network step, and the callback must be non-null because it is
     * called directly.
     */
    public void logout(IFacebookCallback callback) {
        mIFacebookCallback = callback;
        LoginManager.getInstance().logOut();
        mIFacebookCallback.resultState(true);
    }

    public void login(IFacebookCallback callback) {
        mIFacebookCallback = callback;
        mFacebookLoginButton.performClick();
    }

    public void share(IFacebookCallback callback) {
        // The default description lists both store links from string resources.
        share(callback, "Google Play: " + mContext.getString(R.string.link_google_play) + " -|- Apple Store: " + mContext.getString(R.string.link_apple_store));
    }

    public void share(IFacebookCallback callback, String contentDescription) {
        mIFacebookCallback = callback;
        ShareDialog shareDialog = new ShareDialog((Activity) mContext);
        // Each call registers a new callback on the same CallbackManager.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Not null-checked, so the callback given to share must be non-null.
                mIFacebookCallback.resultState(true);
            }

            @Override
            public void onCancel() {
                mIFacebookCallback.resultState(false);
            }

            @Override
            public void onError(FacebookException error) {
                mIFacebookCallback.resultState(false);
            }
        });

        // If the dialog cannot show link content, nothing is shown and the callback is never
        // called.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setImageUrl(Uri.parse(mContext.getString(R.string.link_photo)))
                    .setContentUrl(Uri.parse(mContext.getString(R.string.link_brivinor)))
                    .setContentTitle(mContext.getString(R.string.share_social))
                    .setContentDescription(contentDescription)
                    .build();
            shareDialog.show(content);
        }
    }

    /**
     * Posts straight through ShareApi with no dialog. The progress dialog is dismissed on all
     * three outcomes before the callback runs, and the photo bitmap is null if the asset failed to
     * load.
     */
    private void postHelp(IFacebookCallback callback, String text, String pathName) {
        mIFacebookCallback = callback;
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(getPhoto(pathName))
                .setCaption(text)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        DialogProgress.show(mContext);
        ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(true);
            }

            @Override
            public void onCancel() {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(false);
            }

            @Override
            public void onError(FacebookException error) {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(false);
            }
        });
    }

    /**
     * words must hold at least four entries, since indexes 0 to 3 are read. The text is only a
     * draft that the user can edit before posting.
     */
    public void showPostHelp(final IFacebookCallback callback, String[] words, String userName) {
        String infoPost = mContext.getString(R.string.viktorina_exact_country) + ".\n" +
                mContext.getString(R.string.caption_post) + "\n" +
                userName + "\n -  " +
                words[0] + "\n -  " +
                words[1] + "\n -  " +
                words[2] + "\n -  " +
                words[3] + "\n\n" +
                mContext.getString(R.string.linkGooglePlay) + " " +
                mContext.getString(R.string.link_google_play_full);

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_fb_preview);

        EditText et = (EditText) dialog.findViewById(R.id.etInfoPostFacebook_DFP);
        et.setText(infoPost);
        View close = dialog.findViewById(R.id.imCloseDialogTips_DFP);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        View btnPost = dialog.findViewById(R.id.tvBtnPostFb_DFP);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Posts whatever the user typed, using an empty caption if there is no text, and
                // the same asset as the preview.
                if (((EditText) dialog.findViewById(R.id.etInfoPostFacebook_DFP)).getText() != null)
                    postHelp(callback, ((EditText) dialog.findViewById(R.id.etInfoPostFacebook_DFP)).getText().toString(), "pr_source.png");
                else
                    postHelp(callback, "", "pr_source.png");
            }
        });

        // The preview uses the same asset file as the posted photo; if it fails to open, the
        // dialog still shows without a preview.
        Drawable image = null;
        try (InputStream stream = mContext.getAssets().open(mContext.getString(R.string.assets_folder) + "pr_source.png")) {
            image = Drawable.createFromStream(stream, null);
            ImageView iv = (ImageView) dialog.findViewById(R.id.imPreviewPhoto_DFP);
            iv.setImageDrawable(image);
        } catch (IOException e) {
            e.printStackTrace();
        }

        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Returns null when the asset cannot be opened; try-with-resources closes the stream either
     * way.
     */
    private Bitmap getPhoto(String fileName) {
        Bitmap image = null;
        try (InputStream stream = mContext.getAssets().open(mContext.getString(R.string.assets_folder) + fileName)) {
            image = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
