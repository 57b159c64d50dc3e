/*
 * Checks VKCoinsManager's LOGIN and INVITE operations against canned VK API replies. The SDK
 * reports user 7 as signed in, each request method returns the JSON set for it, and the callback
 * receives one boolean per operation. tearDown signs out and sets users.get to fail, so later
 * tests start from that state.
 */
package ru.brivinor.auto.server.vk;

import android.widget.ListView;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VKCoinsManagerTest {

    @After
    public void tearDown() {
        VKSdk.setTestSignedIn(null);
        VKRequest.setTestError("users.get", new VKError(VKError.VK_REQUEST_HTTP_FAILED));
    }

    @Test
    public void loginReportsItsResultOnce() throws Exception {
        VKSdk.setTestSignedIn("7");
        VKCoinsManager manager = new VKCoinsManager();
        manager.init(RuntimeEnvironment.getApplication());
        List<Boolean> results = new ArrayList<Boolean>();

        // A reply with only a first name counts as failure: the callback gets false exactly once.
        VKRequest.setTestResponse("users.get", new JSONObject("{\"response\":[{\"first_name\":\"Ivan\"}]}"));
        manager.execute(VKCoinsManager.VkTypeOperation.LOGIN, results::add);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(false), results);

        results.clear();
        // With a last name and photo the login succeeds, and the stored user name is the first and
        // last name joined by a space.
        VKRequest.setTestResponse("users.get", new JSONObject("{\"response\":[{\"first_name\":\"Ivan\",\"last_name\":\"Petrov\",\"photo_50\":\"p\"}]}"));
        manager.execute(VKCoinsManager.VkTypeOperation.LOGIN, results::add);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true), results);
        assertEquals("Ivan Petrov", SharedPreferencesManager.getUserName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void inviteReportsOnlyTheChosenFriend() throws Exception {
        VKSdk.setTestSignedIn("7");
        VKCoinsManager manager = new VKCoinsManager();
        manager.init(RuntimeEnvironment.getApplication());
        List<Boolean> results = new ArrayList<Boolean>();

        // One friend with id 11, and apps.sendRequest answers 1.
        VKRequest.setTestResponse("apps.getFriendsList", new JSONObject("{\"response\":{\"count\":1,\"items\":[{\"id\":11,"
                + "\"first_name\":\"Olga\",\"last_name\":\"Ivanova\",\"status\":\"\",\"photo_100\":\"http://127.0.0.1:9/f.png\"}]}}"));
        VKRequest.setTestResponse("apps.sendRequest", new JSONObject("{\"response\":1}"));
        manager.execute(VKCoinsManager.VkTypeOperation.INVITE, results::add);
        ShadowLooper.idleMainLooper();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvFriends_DCF)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true), results);
        assertEquals(11, VKRequest.getTestParameters("apps.sendRequest").get("user_id"));
    }
}
