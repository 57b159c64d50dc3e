/*
 * Exercises AppNotificationService's timers for the coins, VK and video reminders without waiting
 * in real time. A TestScheduler installed as the computation scheduler is advanced by hand, and
 * the main looper is drained after each step. Posted notifications are found by their text. The
 * AppPreferenceManager singleton is reset before and after each test so stored preferences are
 * read afresh. tearDown also destroys any service and restores the RxJava hooks and the default
 * zone.
 */
package ru.brivinor.auto.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.R;
import ru.brivinor.auto.service.notifications.BaseNotification;
import ru.brivinor.auto.service.notifications.CoinsNotification;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timers run on interval's own scheduler, computation(), replaced through RxJavaHooks; stored
 * times are read against the real clock, and the weekday is picked by a shifted default zone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNotificationServiceTest {

    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final TestScheduler mScheduler = new TestScheduler();
    /**
     * Saved at construction, before any test shifts the zone, so tearDown can put it back.
     */
    private final TimeZone mZone = TimeZone.getDefault();
    private ServiceController<AppNotificationService> mService;
    private AppPreferenceManager mPrefs;

    @Before
    public void setUp() throws Exception {
        forgetPreferences();
        mPrefs = AppPreferenceManager.getInstance(mApp);
        // Installed before any service is created, so every interval the service schedules lands
        // on mScheduler.
        RxJavaHooks.setOnComputationScheduler(s -> mScheduler);
    }

    @After
    public void tearDown() throws Exception {
        if (mService != null) {
            mService.destroy();
        }
        RxJavaHooks.reset();
        TimeZone.setDefault(mZone);
        forgetPreferences();
    }

    // AppPreferenceManager keeps the preferences of the first context it saw for the whole run.
    private static void forgetPreferences() throws Exception {
        Field instance = AppPreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startActivityStartsServiceWhoseTickArmsBonusAndPostsNotificationOpeningStartActivity() {
        new DataUserRepositoryImpl(new DataModule().providesAppSettings(new GsonModule().provideLowerCaseGson(),
                mApp.getSharedPreferences("prefs", Context.MODE_PRIVATE))).setPrivacyPolicy(true).subscribe();
        // Building the menu with the policy accepted must start the service; the test then creates
        // the service from that exact intent.
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(AppNotificationService.class.getName(), started.getComponent().getClassName());
        mService = Robolectric.buildService(AppNotificationService.class, started).create().startCommand(0, 1);

        long before = System.currentTimeMillis();
        mScheduler.advanceTimeBy(1, TimeUnit.DAYS);
        ShadowLooper.idleMainLooper();

        BaseNotification coins = mPrefs.getCoinsNotificationPreference().getObject();
        assertTrue(coins.showDialog());
        assertFalse(coins.appWasOpened());
        // The tick arms the dialog, clears appWasOpened and stamps the display time from the real
        // clock. That stamp is therefore at least the time read before advancing.
        assertTrue(coins.getLastDisplayedTime() >= before);
        // The armed state is also persisted as JSON under prefs_coins.
        assertTrue(mApp.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("prefs_coins", "")
                .contains("\"m_show_dialog\":true"));
        Notification notification = posted(R.string.every_day_coins);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void firstTickComesAtOnceAfterAPastDayElseAtTheDaysEndAndArmsOnlyIfTheAppWasOpened() {
        ObjectPreference<CoinsNotification> coins = mPrefs.getCoinsNotificationPreference();
        // Nothing stored: the default itself, stamped as just shown.
        assertSame(coins.getObject(), coins.getObject());
        assertFalse(mApp.getSharedPreferences("prefs", Context.MODE_PRIVATE).contains("prefs_coins"));
        // Worked delays: a fresh default stamped now waits a full day, a reminder shown 20 h ago
        // waits 24 − 20 = 4 h, and one shown two days ago fires at once.
        assertFirstTickAfter(DAY);
        store(coins, System.currentTimeMillis() - 20 * HOUR, false);
        assertFirstTickAfter(4 * HOUR);
        long shown = System.currentTimeMillis() - 2 * DAY;
        store(coins, shown, false);
        assertFirstTickAfter(0);
        // An immediate tick with appWasOpened false posts the notification but neither arms the
        // dialog nor restamps the display time.
        assertFalse(coins.getObject().showDialog());
        assertEquals(shown, coins.getObject().getLastDisplayedTime());
    }

    @Test
    public void vkTicksOnlyOnWednesdayAndVideoOnlyOnSunday() {
        // Monday is the control, on which neither reminder ticks.
        for (int day : new int[]{Calendar.WEDNESDAY, Calendar.SUNDAY, Calendar.MONDAY}) {
            setWeekday(day);
            // Both reminders were shown two days ago with the app opened, so only the weekday
            // decides whether their first tick posts and arms.
            store(mPrefs.getVKNotificationPreference(), System.currentTimeMillis() - 2 * DAY, true);
            store(mPrefs.getVideoNotificationPreference(), System.currentTimeMillis() - 2 * DAY, true);
            manager().cancelAll();
            startService();
            // Runs only actions due at the scheduler's current time, i.e. the immediate first
            // ticks, without moving its clock.
            mScheduler.triggerActions();
            ShadowLooper.idleMainLooper();

            assertEquals(day == Calendar.WEDNESDAY, posted(R.string.vk_actions_dialog_text) != null);
            assertEquals(day == Calendar.WEDNESDAY, mPrefs.getVKNotificationPreference().getObject().showDialog());
            assertEquals(day == Calendar.SUNDAY, posted(R.string.video_actions_dialog_text) != null);
            assertEquals(day == Calendar.SUNDAY, mPrefs.getVideoNotificationPreference().getObject().showDialog());
            // Each weekday gets a fresh service under the new zone; clearing mService keeps
            // tearDown from destroying it a second time.
            mService.destroy();
            mService = null;
        }
    }

    private void assertFirstTickAfter(long delay) {
        if (mService != null) {
            mService.destroy();
        }
        manager().cancelAll();
        startService();
        // Stops one minute short: nothing may be posted unless delay is 0, and the remaining
        // minute must post it. For 4 h this means nothing at 3 h 59 min and a post at 4 h.
        mScheduler.advanceTimeBy(Math.max(delay - MINUTE, 0), TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(delay == 0, posted(R.string.every_day_coins) != null);
        mScheduler.advanceTimeBy(MINUTE, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(posted(R.string.every_day_coins) != null);
    }

    private void startService() {
        mService = Robolectric.buildService(AppNotificationService.class).create();
    }

    private static <T extends BaseNotification> void store(ObjectPreference<T> preference, long shown, boolean opened) {
        T notification = preference.getObject();
        notification.setLastDisplayedTime(shown);
        notification.setAppWasOpened(opened);
        // The dialog is disarmed so the caller can see whether the service arms it again.
        notification.setShowDialog(false);
        preference.setObject(notification);
    }

    private static void setWeekday(int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Days from today's UTC weekday forward to the wanted one, 0 to 6; e.g. UTC Monday (2) to
        // Wednesday (4) gives 2.
        int shift = (day - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // The offset moves local time to noon of that day: shift days, plus 12 h, minus the time
        // already past UTC midnight. At UTC 03:00 Monday aiming at Wednesday this is 48 + 12 − 3 =
        // 57 h.
        long offset = shift * DAY + 12 * HOUR - utc.getTimeInMillis() % DAY;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    private NotificationManager manager() {
        return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification posted(int textRes) {
        for (Notification notification : shadowOf(manager()).getAllNotifications()) {
            // Compares each notification's EXTRA_TEXT with the string resource, returning null
            // when none matches.
            if (mApp.getString(textRes).equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return notification;
            }
        }
        return null;
    }
}
