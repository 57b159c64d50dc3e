/*
 * Reads and writes app state in private SharedPreferences: coins, champion score, a watched
 * position, a first-run flag, several shown flags, a display name, an ads flag, and a user name
 * and photo. Writes go through apply(), which updates the in-memory copy at once and saves to disk
 * asynchronously, so a getter right after a save already sees the new value.
 */
package ru.brivinor.auto.phone_managers;

import android.content.Context;
import android.content.SharedPreferences;

import ru.brivinor.auto.R;

public abstract class SharedPreferencesManager {
    /**
     * Defaults the getters return when a key has never been written: a fresh install starts with
     * 300 coins, champion 0 and watched position 1.
     */
    private static final int DEFAULT_COINS = 300;
    private static final int DEFAULT_CHAMPION = 0;
    private static final int DEFAULT_WATCH_POS = 1;
    private static final boolean DEFAULT_ADS = false;
    private static final String COINS = "coins";
    private static final String CHAMPION = "champion";
    private static final String SAVED_SCORE = "score_result";
    private static final String FIRST_RUN = "first_run";
    /**
     * Same string as SAVED_SCORE, so methods opening NOTIFICATIONS and those using
     * getPreferenceEditor read and write one file; every key across both groups must therefore be
     * distinct.
     */
    private static final String NOTIFICATIONS = "score_result";
    private static final String NOTIFY_INITIALIZE = "notify_initialize";
    private static final String NOTIFY_VIDEO = "notify_initialize_VIDEO";
    private static final String NOTIFY_VK = "notify_initialize_VK";
    private static final String MY_NAME = "iname";
    private static final String ADS = "ads";
    private static final String WATCHED_POS = "watched_pos";
    private static final String VK_USER = "vk_user";
    private static final String VK_USER_PHOTO = "vk_user_photo";


    /**
     * Overwrites the stored coin total, so callers pass the full new balance, not a delta.
     */
    public static final void saveCoinsScore(Context context, int score) {
        SharedPreferences.Editor editor = getPreferenceEditor(context);
        editor.putInt(COINS, score);
        editor.apply();
    }

    public static int getCoinsScore(Context context) {
        return context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE).getInt(COINS, DEFAULT_COINS);
    }

    public static final void saveWatchedPosition(Context context, int pos) {
        SharedPreferences.Editor editor = getPreferenceEditor(context);
        editor.putInt(WATCHED_POS, pos);
        editor.apply();
    }

    public static int getWatchedPosition(Context context) {
        return context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE).getInt(WATCHED_POS, DEFAULT_WATCH_POS);
    }

    public static final void saveChampionScore(Context context, int score) {
        SharedPreferences.Editor editor = getPreferenceEditor(context);
        editor.putInt(CHAMPION, score);
        editor.apply();
    }

    /**
     * Returns 0 before any champion score is saved; AppStateManagerUtil submits this value to the
     * leaderboard.
     */
    public static int getChampionScore(Context context) {
        return context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE).getInt(CHAMPION, DEFAULT_CHAMPION);
    }

    /**
     * Shared by the save methods above and by isFirstRun; each call opens a fresh editor, so its
     * edits take effect only after that editor's apply().
     */
    private static SharedPreferences.Editor getPreferenceEditor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        return preferences.edit();
    }

    /**
     * Consumes the flag: the first call ever returns true and writes false, and every later call
     * returns false.
     */
    public static boolean isFirstRun(Context context) {
        boolean result = context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE).getBoolean(FIRST_RUN, true);
        if (result) {
            SharedPreferences.Editor editor = getPreferenceEditor(context);
            editor.putBoolean(FIRST_RUN, false);
            editor.apply();
        }
        return result;
    }

    public static void saveInitializeShow(Context context, boolean val) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(NOTIFY_INITIALIZE, val);
        editor.apply();
    }

    /**
     * The shown flags default to false, so a flag that was never saved reads as not shown.
     */
    public static boolean isInitializeShow(Context context) {
        return context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).getBoolean(NOTIFY_INITIALIZE, false);
    }

    public static void saveMyName(Context context, String myName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).edit();
        editor.putString(MY_NAME, myName);
        editor.apply();
    }

    /**
     * Falls back to the i_am string resource, resolved in the current locale, until a name is
     * saved.
     */
    public static String getMyName(Context context) {
        return context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).getString(MY_NAME, context.getString(R.string.i_am));
    }

    public static void saveADSStatus(Context context, boolean isNeed) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ADS, isNeed);
        editor.apply();
    }

    /**
     * Ads read as false until saveADSStatus writes otherwise.
     */
    public static boolean getADSState(Context context){
        return context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).getBoolean(ADS, DEFAULT_ADS);
    }

    public static void saveInitializeVideoShow(Context context, boolean val) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(NOTIFY_VIDEO, val);
        editor.apply();
    }

    public static boolean isInitializeVideoShow(Context context) {
        return context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).getBoolean(NOTIFY_VIDEO, false);
    }

    public static void saveInitializeVKShow(Context context, boolean val) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(NOTIFY_VK, val);
        editor.apply();
    }

    public static boolean isInitializeVKShow(Context context) {
        return context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).getBoolean(NOTIFY_VK, false);
    }

    /**
     * Both values go in a single apply(), so name and photo are stored together.
     */
    public static void saveUserData(Context context, String userName, String userPhoto){
        SharedPreferences.Editor editor = context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).edit();
        editor.putString(VK_USER, userName);
        editor.putString(VK_USER_PHOTO, userPhoto);
        editor.apply();
    }

    /**
     * Returns an empty string when no user data has been saved.
     */
    public static String getUserName(Context context){
        return context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).getString(VK_USER, "");
    }

    public static String getUserPhoto(Context context){
        return context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE).getString(VK_USER_PHOTO, "");
    }
}
