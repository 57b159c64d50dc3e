/*
 * Joins two StartActivity instances into one quick-game room and checks how a real-time message is
 * parsed. A five-number message is a set of starting questions: the receiver compares its product
 * with that of its own set, and the larger set is the one played. A three-part message goes to the
 * answer listener. send() routes from A to B by finding B's participant id, and every step idles
 * the main looper because delivery is posted.
 */
package ru.brivinor.auto.ui.base.activities.start;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.brivinor.auto.ui.OnlineMatchTest;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseStartGameActivityTest {

    private StartActivity mA;
    private StartActivity mB;

    @Before
    public void setUp() {
        // Gives every media source a 500 ms duration and no preparation delay, so the activities'
        // sound players can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        mA = join(OnlineMatchTest.start());
        mB = join(OnlineMatchTest.start());
    }

    @After
    public void tearDown() {
        // Disconnects both clients so their room state does not carry into the next test.
        mA.getApiClient().disconnect();
        mB.getApiClient().disconnect();
    }

    private static StartActivity join(StartActivity activity) {
        // The client must be connected before the quick game is started; the idle then runs the
        // room callbacks.
        activity.getApiClient().connect();
        activity.startQuickGame();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Sends from A to B through the room stand-in. */
    private void send(String message) {
        // B's own player id, used to pick B's entry out of the room participants.
        String player = Games.Players.getCurrentPlayerId(mB.getApiClient());
        for (Participant p : mB.mRoom.getParticipants()) {
            if (p.getPlayer().getPlayerId().equals(player)) {
                // A reliable message from A's client, addressed to B's participant in B's room.
                Games.RealTimeMultiplayer.sendReliableMessage(mA.getApiClient(), null, message.getBytes(),
                        mB.mRoom.getRoomId(), p.getParticipantId());
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static OnlineGameFragment game(StartActivity activity) {
        // Null while no online game fragment is shown.
        return (OnlineGameFragment) activity.getSupportFragmentManager().findFragmentByTag(OnlineGameFragment.TAG);
    }

    @Test
    public void largerProductSetIsPlayedAndTieDrawsAgain() {
        int[] mine = {1, 2, 3, 4, 5};
        mB.startQuestions = mine;
        mA.startQuestions = new int[]{0, 0, 0, 0, 0};
        // The product of 5·4·3·2·1 is 120, equal to B's 1·2·3·4·5, so B does not start; it draws a
        // new set.
        send("5_4_3_2_1");
        assertNull(game(mB));
        assertFalse(Arrays.equals(mine, mB.startQuestions));
        // A got B's new set, whose product is larger than its own, and plays it.
        assertArrayEquals(mB.startQuestions, mA.startQuestions);
        assertNotNull(game(mA));

        int[] large = {199, 198, 197, 196, 195};
        mB.startQuestions = large;
        // The product of 199 to 195 is far above 120, so B keeps its own set and starts the game.
        send("1_2_3_4_5");
        assertArrayEquals(new int[]{199, 198, 197, 196, 195}, mB.startQuestions);
        assertNotNull(game(mB));
    }

    @Test
    public void shortOrNotNumericMessagesAreDropped() {
        List<String> results = new ArrayList<>();
        // Each listener call is written as right_time_pos, so the one accepted message can be
        // matched as a string.
        mB.initializeListener((right, time, pos) -> results.add(right + "_" + time + "_" + pos));
        int[] mine = {1, 2, 3, 4, 5};
        mB.startQuestions = mine;
        // Two-part and four-part messages, parts that are not numbers, and a five-part set holding
        // 200 are all dropped; only the three-part "true_12_3" reaches the listener.
        for (String message : new String[]{"true_5", "false_x_1", "true_3_y", "1_2_3_4", "9_9_x_9_9", "9_9_9_9_200", "true_12_3"}) {
            send(message);
        }
        assertEquals(Collections.singletonList("true_12_3"), results);
        // The same array object shows that no dropped message replaced B's set.
        assertSame(mine, mB.startQuestions);
        assertNull(game(mB));
    }
}
