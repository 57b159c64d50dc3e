/*
 * Opens the Facebook coins dialog from the menu and checks that its login row switches the session
 * and that the share row follows it. When signed out, sharing shows a not-authorized toast; a
 * failed share shows an error and adds no coins; a successful share adds 30 coins, taking 300 to
 * 330. The SDK's test switches for sign-in and share success are static, so they are reset after
 * the test.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

import static org.junit.Assert.assertEquals;
import static ru.brivinor.auto.server.billing.BillingCoinsManagerTest.startMenu;

@RunWith(RobolectricTestRunner.class)
public class DialogFBCoinsTest {

    @After
    public void tearDown() {
        LoginManager.setTestSignedIn(false);
        ShareApi.setTestShareSucceeds(false);
    }

    /**
     * Idles after the click so posted callbacks and toasts have run before the assertions.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginAndShareFollowTheSession() {
        // Set before the menu starts, so the dialog opens showing the logout label.
        LoginManager.setTestSignedIn(true);
        StartActivity activity = startMenu();
        activity.findViewById(R.id.imBtnFacebook_SM).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView label = (TextView) dialog.findViewById(R.id.tvLoginValue_DFC);
        TextView coins = (TextView) activity.findViewById(R.id.tvCoinsScore_AB);
        assertEquals(activity.getString(R.string.logout), label.getText().toString());

        // The first press logs out; the second press logs back in.
        click(dialog, R.id.rlContainerLogin_DFC);
        assertEquals(activity.getString(R.string.login), label.getText().toString());
        click(dialog, R.id.rlContainerShare_DFC);
        assertEquals(activity.getString(R.string.no_authorized), ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.rlContainerLogin_DFC);
        assertEquals(activity.getString(R.string.logout), label.getText().toString());

        // Share success is still off, so the share fails and the balance stays at 300.
        click(dialog, R.id.rlContainerShare_DFC);
        assertEquals(activity.getString(R.string.error_posting), ShadowToast.getTextOfLatestToast());
        assertEquals("300", coins.getText().toString());

        // With share success on, the same press credits 30 coins, taking 300 to 330.
        ShareApi.setTestShareSucceeds(true);
        click(dialog, R.id.rlContainerShare_DFC);
        assertEquals(activity.getString(R.string.succes_share_fb), ShadowToast.getTextOfLatestToast());
        assertEquals("330", coins.getText().toString());
    }
}
