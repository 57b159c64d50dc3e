/*
 * Builds, once per process, the stored-object handles for the three reminder kinds and for the
 * user settings. All of them share one private SharedPreferences file and one Gson that writes
 * underscore field names. AppNotificationService and HandleNotifyManager get these same handles
 * through getInstance, so both read and write the same keys. Each handle is given a fallback
 * object built when the manager is constructed.
 */
package ru.brivinor.auto.service.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

import ru.brivinor.auto.objects.UserSettings;
import ru.brivinor.auto.service.notifications.CoinsNotification;
import ru.brivinor.auto.service.notifications.VKNotification;
import ru.brivinor.auto.service.notifications.VideoNotification;

public class AppPreferenceManager {

    /**
     * Changing this file name or the keys below leaves values saved under the old names unread.
     */
    public static final String SHARED_PREFS_NAME = "prefs";

    public static final String PREF_COINS = "prefs_coins";
    public static final String PREF_VK = "prefs_vk";
    public static final String PREF_VIDEO = "prefs_video";
    public static final String PREF_USER_SETTINGS = "pref_user_settings";

    private static AppPreferenceManager instance;


    private ObjectPreference<CoinsNotification> mCoinsNotificationPreference;
    private ObjectPreference<VKNotification> mVKNotificationPreference;
    private ObjectPreference<VideoNotification> mVideoNotificationPreference;
    private ObjectPreference<UserSettings> mUserSettingsPreference;


    public ObjectPreference<CoinsNotification> getCoinsNotificationPreference(){
        return mCoinsNotificationPreference;
    }

    public ObjectPreference<VKNotification> getVKNotificationPreference(){
        return mVKNotificationPreference;
    }

    public ObjectPreference<VideoNotification> getVideoNotificationPreference(){
        return mVideoNotificationPreference;
    }

    public ObjectPreference<UserSettings> getUserSettingsPreference(){
        return mUserSettingsPreference;
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads from both constructing it. Only the first caller's Context
     * is used; later arguments are ignored.
     */
    public static AppPreferenceManager getInstance(Context context) {
        AppPreferenceManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AppPreferenceManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AppPreferenceManager(context);
                }
            }
        }
        return localInstance;
    }

    public AppPreferenceManager(Context context) {

        // MODE_PRIVATE limits the file to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // LOWER_CASE_WITH_UNDERSCORES turns a field such as mAppWasOpened into the key
        // m_app_was_opened. The quoted 'Z' in the date pattern is a literal character, so no time
        // zone offset is written or parsed.
        Gson gson = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        initCoinsNotificationPreference(sharedPreferences, gson);
        initVKNotificationPreference(sharedPreferences, gson);
        initVideoNotificationPreference(sharedPreferences, gson);
        initUserSettingsPreference(sharedPreferences, gson);
    }

    private void initCoinsNotificationPreference(SharedPreferences preferences, Gson gson){

        CoinsNotification coinsNotification = new CoinsNotification();
        // The fallback's lastDisplayedTime is now rather than 0. Whenever this object is the one
        // returned, AppNotificationService computes a delay of about ONE_DAY, so the first coins
        // reminder comes a day later instead of at once.
        coinsNotification.setLastDisplayedTime(System.currentTimeMillis());
        mCoinsNotificationPreference = new ObjectPreference<>(CoinsNotification.class,
                gson, preferences, PREF_COINS, coinsNotification);

    }

    private void initVideoNotificationPreference(SharedPreferences preferences, Gson gson){

        VideoNotification videoNotification = new VideoNotification();
        // Same now-stamped fallback as the coins kind, with the same roughly one-day first delay.
        videoNotification.setLastDisplayedTime(System.currentTimeMillis());
        mVideoNotificationPreference = new ObjectPreference<>(VideoNotification.class,
                gson, preferences, PREF_VIDEO, videoNotification);

    }

    private void initVKNotificationPreference(SharedPreferences preferences, Gson gson){

        VKNotification vkNotification = new VKNotification();
        // Same now-stamped fallback as the coins kind.
        vkNotification.setLastDisplayedTime(System.currentTimeMillis());
        mVKNotificationPreference = new ObjectPreference<>(VKNotification.class,
                gson, preferences, PREF_VK, vkNotification);

    }

    private void initUserSettingsPreference(SharedPreferences preferences, Gson gson){
        Calendar calendar = java.util.Calendar.getInstance();
        // The default lastShowDate is 24 hours before construction; built at 12:00, it holds 12:00
        // the day before.
        calendar.add(Calendar.HOUR, -24);

        UserSettings userSettings = UserSettings.builder()
                .lastShowDate(calendar.getTime())
                .build();

        mUserSettingsPreference = new ObjectPreference<>(UserSettings.class,
                gson, preferences, PREF_USER_SETTINGS, userSettings);

    }
}
