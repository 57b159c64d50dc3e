/*
 * Checks the VK coins dialog against canned API answers: the caption and avatar from users.get,
 * login switching, sharing to the wall, inviting a friend from a list, and joining a group, with
 * each credit read from the menu's coin count. VKRequest keeps answers per method name statically.
 * setUp signs in and answers users.get before the menu is built. tearDown sets every method in
 * METHODS to an HTTP failure, so no answer carries into another test. Each click idles the looper
 * because requests and toasts complete through posted work.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.brivinor.auto.server.billing.BillingCoinsManagerTest.startMenu;

@RunWith(RobolectricTestRunner.class)
public class DialogVKCoinsTest {

    /**
     * Every method the tests answer; a method answered in a new test must be added here, or its
     * answer survives into later tests.
     */
    private static final String[] METHODS = {"users.get", "wall.post", "apps.getFriendsList", "apps.sendRequest",
            "groups.isMember", "groups.join"};

    private StartActivity mActivity;
    private Dialog mDialog;

    @Before
    public void setUp() throws Exception {
        // Signs in before the menu starts, so the dialog opens in the signed-in state.
        VKSdk.setTestSignedIn("7");
        // Answers users.get so the dialog caption can show the user's first and last name.
        answer("users.get", "{\"response\":[{\"first_name\":\"Ivan\",\"last_name\":\"Petrov\",\"photo_50\":\"http://127.0.0.1:9/p.png\"}]}");
        mActivity = startMenu();
        mActivity.findViewById(R.id.imBtnVk_SM).performClick();
        mDialog = ShadowDialog.getLatestDialog();
        // Runs the posted users.get result, so the caption and avatar are filled before any test
        // reads them.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        VKSdk.setTestSignedIn(null);
        for (String method : METHODS) {
            // Turns every answer into a failure instead of leaving it in place, so later requests
            // fail rather than reuse stale data.
            VKRequest.setTestError(method, new VKError(VKError.VK_REQUEST_HTTP_FAILED));
        }
    }

    private static void answer(String method, String json) throws Exception {
        VKRequest.setTestResponse(method, new JSONObject(json));
    }

    private void click(int id) {
        mDialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) mDialog.findViewById(id)).getText().toString();
    }

    private String coins() {
        return ((TextView) mActivity.findViewById(R.id.tvCoinsScore_AB)).getText().toString();
    }

    @Test
    public void loginShareAndInviteFollowTheSession() throws Exception {
        // The caption joins the first and last name from users.get with a space.
        assertEquals("Ivan Petrov", text(R.id.tvCaptionVK_DVC));
        assertEquals(View.VISIBLE, mDialog.findViewById(R.id.imAvatar_DVC).getVisibility());
        assertEquals(mActivity.getString(R.string.logout), text(R.id.tvLoginValue_DVC));

        // Logging out resets the caption to the plain R.string.vk label and makes sharing refuse
        // with a toast.
        click(R.id.rlContainerLogin_DVC);
        assertEquals(mActivity.getString(R.string.login), text(R.id.tvLoginValue_DVC));
        assertEquals(mActivity.getString(R.string.vk), text(R.id.tvCaptionVK_DVC));
        click(R.id.rlContainerShare_DVC);
        assertEquals(mActivity.getString(R.string.no_authorized), ShadowToast.getTextOfLatestToast());
        click(R.id.rlContainerLogin_DVC);
        assertEquals(mActivity.getString(R.string.logout), text(R.id.tvLoginValue_DVC));

        // With wall.post answered, sharing credits 30 coins, taking 300 to 330.
        answer("wall.post", "{\"response\":{\"post_id\":5}}");
        click(R.id.rlContainerShare_DVC);
        assertEquals("330", coins());
        assertEquals(mActivity.getString(R.string.succes_share_vk), ShadowToast.getTextOfLatestToast());

        // A friends list with one entry, plus a successful send request, lets the invite go
        // through.
        answer("apps.getFriendsList", "{\"response\":{\"count\":1,\"items\":[{\"id\":11,\"first_name\":\"Olga\","
                + "\"last_name\":\"Ivanova\",\"status\":\"\",\"photo_100\":\"http://127.0.0.1:9/f.png\"}]}}");
        answer("apps.sendRequest", "{\"response\":1}");
        click(R.id.rlContainerInvite_DVC);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof ChooseFriendDialog);
        ((ListView) list.findViewById(R.id.lvFriends_DCF)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(list.isShowing());
        assertEquals("370", coins());
        assertEquals(mActivity.getString(R.string.succes_invite_vk), ShadowToast.getTextOfLatestToast());

        click(R.id.rlContainerInvite_DVC);
        // Leaving the list through its back button sends nothing, so the balance stays at 370.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBack_DCF).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("370", coins());
    }

    @Test
    public void storedNameWithEmptyPhotoShowsPlaceholder() {
        // Stores a name with an empty photo string; the dialog is opened again so it reads the
        // stored data.
        SharedPreferencesManager.saveUserData(mActivity, "Ivan Petrov", "");
        mActivity.findViewById(R.id.imBtnVk_SM).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ivan Petrov", ((TextView) dialog.findViewById(R.id.tvCaptionVK_DVC)).getText().toString());
        // Even with no photo, the avatar view stays visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imAvatar_DVC).getVisibility());
    }

    @Test
    public void groupJoinsAndPaysOnlyANonMember() throws Exception {
        // groups.join succeeds in both cases, so only the groups.isMember answer decides the
        // outcome.
        answer("groups.join", "{\"response\":1}");
        answer("groups.isMember", "{\"response\":1}");
        // A member answer of 1 closes the dialog with the error toast and no coins.
        click(R.id.rlContainerGroup_DVC);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mActivity.getString(R.string.error_group_vk), ShadowToast.getTextOfLatestToast());
        assertEquals("300", coins());

        // An answer of 0 means not a member, so the join credits 20 coins, taking 300 to 320.
        answer("groups.isMember", "{\"response\":0}");
        click(R.id.rlContainerGroup_DVC);
        assertEquals(mActivity.getString(R.string.succes_group_vk), ShadowToast.getTextOfLatestToast());
        assertEquals("320", coins());
    }
}
