/*
 * Runs a long-lived service that schedules three reminder kinds: each waits until a day after its
 * stored last display time, then ticks once a day. Each tick rereads the stored state for its
 * kind. If the app was opened since the last recorded tick, it stamps the time, clears the opened
 * flag and raises the dialog flag that HandleNotifyManager consumes. It then asks NotifyManager to
 * show the notification. The VK and video kinds act only on Wednesdays and Sundays respectively.
 */
package ru.brivinor.auto.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.service.notifications.CoinsNotification;
import ru.brivinor.auto.service.notifications.NotifyManager;
import ru.brivinor.auto.service.notifications.VKNotification;
import ru.brivinor.auto.service.notifications.VideoNotification;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;

import rx.Observable;
import rx.functions.Action1;

public class AppNotificationService extends BaseRxService {

    Context context;

    private ObjectPreference<CoinsNotification> mCoinsPreference;
    private ObjectPreference<VKNotification> mVKPreference;
    private ObjectPreference<VideoNotification> mVideoPreference;

    /**
     * HOUR is 3,600,000 ms and ONE_DAY is 86,400,000 ms; ONE_DAY serves both as the wait after a
     * last display and as the tick period.
     */
    private static final long HOUR = 1000 * 60 * 60;
    private static final long ONE_DAY = HOUR * 24;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // runs again and recomputes each delay from the stored times.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the init calls, which pass it to AppPreferenceManager and
        // NotifyManager.
        context = this;
        initCoinsNotifier();
        initVKNotifier();
        initVideoNotifier();
    }

    private void initCoinsNotifier(){
        mCoinsPreference = AppPreferenceManager.getInstance(context).getCoinsNotificationPreference();
        CoinsNotification coinsNotification = mCoinsPreference.getObject();

        long nowDate = System.currentTimeMillis();
        long lastShowDateWithOneDay = coinsNotification.getLastDisplayedTime() + ONE_DAY;
        long delay = 0;
        // The delay is the time left until one full day after the last display, or 0 once that
        // moment has passed. Shown 6 hours ago gives now + 18 h and a delay of 64,800,000 ms;
        // shown 30 hours ago gives 0, so the first tick is immediate.
        if(lastShowDateWithOneDay < nowDate){
            delay = 0;
        } else {
            delay = lastShowDateWithOneDay - nowDate;
        }

        Action1<Long> onNextGetAction = new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                // Rereads on each tick instead of reusing the object read at setup, so an opened
                // flag written since then is seen.
                CoinsNotification coinsNotification = mCoinsPreference.getObject();
                // The time only moves and a dialog is only queued when the app was opened since
                // the previous recorded tick; the notification below is shown either way.
                if(coinsNotification.appWasOpened()){
                    coinsNotification.setLastDisplayedTime(System.currentTimeMillis());
                    coinsNotification.setAppWasOpened(false);
                    coinsNotification.setShowDialog(true);
                    mCoinsPreference.setObject(coinsNotification);
                }

                NotifyManager.showCoinsNotification(context);
            }
        };

        // interval emits first after delay and then every ONE_DAY; bindNextAction attaches the
        // action and the result goes to createAndAddSubscription.
        createAndAddSubscription(bindNextAction(Observable.interval(delay,ONE_DAY, TimeUnit.MILLISECONDS), onNextGetAction));
    }

    private void initVKNotifier(){
        mVKPreference = AppPreferenceManager.getInstance(context).getVKNotificationPreference();
        VKNotification vkNotification = mVKPreference.getObject();

        long nowDate = System.currentTimeMillis();
        long lastShowDateWithOneDay = vkNotification.getLastDisplayedTime() + ONE_DAY;
        long delay = 0;
        if(lastShowDateWithOneDay < nowDate){
            delay = 0;
        } else {
            delay = lastShowDateWithOneDay - nowDate;
        }

        Action1<Long> onNextGetAction = new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_WEEK);

                // Ticks still arrive daily, but only the one falling on a Wednesday by the device
                // calendar does anything; the other days leave stored state untouched.
                if(Calendar.WEDNESDAY == day){

                    VKNotification vkNotification = mVKPreference.getObject();
                    if(vkNotification.appWasOpened()){
                        vkNotification.setLastDisplayedTime(System.currentTimeMillis());
                        vkNotification.setAppWasOpened(false);
                        vkNotification.setShowDialog(true);
                        mVKPreference.setObject(vkNotification);
                    }

                    NotifyManager.showVKNotification(context);
                }
            }
        };

        createAndAddSubscription(bindNextAction(Observable.interval(delay,ONE_DAY, TimeUnit.MILLISECONDS), onNextGetAction));
    }

    private void initVideoNotifier(){
        mVideoPreference = AppPreferenceManager.getInstance(context).getVideoNotificationPreference();
        VideoNotification videoNotification = mVideoPreference.getObject();

        long nowDate = System.currentTimeMillis();
        long lastShowDateWithOneDay = videoNotification.getLastDisplayedTime() + ONE_DAY;
        long delay = 0;
        if(lastShowDateWithOneDay < nowDate){
            delay = 0;
        } else {
            delay = lastShowDateWithOneDay - nowDate;
        }

        Action1<Long> onNextGetAction = new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_WEEK);

                // Same gate as the VK notifier, for Sunday.
                if(Calendar.SUNDAY == day){

                    VideoNotification videoNotification = mVideoPreference.getObject();
                    if(videoNotification.appWasOpened()){
                        videoNotification.setLastDisplayedTime(System.currentTimeMillis());
                        videoNotification.setAppWasOpened(false);
                        videoNotification.setShowDialog(true);
                        mVideoPreference.setObject(videoNotification);
                    }

                    NotifyManager.showVideoNotification(context);
                }
            }
        };

        createAndAddSubscription(bindNextAction(Observable.interval(delay,ONE_DAY, TimeUnit.MILLISECONDS), onNextGetAction));
    }
}
