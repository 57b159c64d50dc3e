/*
 * Consumes, from the start screen, the dialog flags that AppNotificationService raises, with one
 * method per reminder kind. Each method reads the stored object and, if its flag is set, shows the
 * matching dialog and clears the flag. It then always marks the app as opened and writes the
 * object back, which lets the service's next tick stamp the time and raise the flag again.
 */
package ru.brivinor.auto.service.notifications;

import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;

public abstract class HandleNotifyManager {

    public static void handleIntentAndConfigCoinsNotification(StartActivity startActivity){

        ObjectPreference<CoinsNotification> coinsPreference = AppPreferenceManager.getInstance(startActivity).getCoinsNotificationPreference();
        CoinsNotification coinsNotification = coinsPreference.getObject();

        boolean showDialog = coinsNotification.showDialog();
        if (showDialog) {
            // Only the coins kind grants a reward: 100 is added to the saved score, so 250 becomes
            // 350. Because the flag is cleared and saved in the same write below, the reward is
            // given once per raised flag.
            int coinsScore = SharedPreferencesManager.getCoinsScore(startActivity) + 100;
            SharedPreferencesManager.saveCoinsScore(startActivity, coinsScore);
            DialogEveryDayCoins.show(startActivity);
            coinsNotification.setShowDialog(false);
        }
        // Set even when no dialog was due, so the next service tick can queue a new one.
        coinsNotification.setAppWasOpened(true);
        coinsPreference.setObject(coinsNotification);

    }

    public static void handleIntentAndConfigVKNotification(StartActivity startActivity){
        ObjectPreference<VKNotification> vkPreference = AppPreferenceManager.getInstance(startActivity).getVKNotificationPreference();
        VKNotification vkNotification = vkPreference.getObject();

        boolean showDialog = vkNotification.showDialog();
        if (showDialog) {
            // true selects the VK variant of the weekly dialog; the video handler passes false.
            DialogEveryDayCoins.showWeekInfo(startActivity, true);
            vkNotification.setShowDialog(false);
        }
        vkNotification.setAppWasOpened(true);
        vkPreference.setObject(vkNotification);
    }

    public static void handleIntentAndConfigVideoNotification(StartActivity startActivity){
        ObjectPreference<VideoNotification> videoPreference = AppPreferenceManager.getInstance(startActivity).getVideoNotificationPreference();
        VideoNotification videoNotification = videoPreference.getObject();

        boolean showDialog = videoNotification.showDialog();
        if (showDialog) {
            DialogEveryDayCoins.showWeekInfo(startActivity, false);
            videoNotification.setShowDialog(false);
        }
        videoNotification.setAppWasOpened(true);
        videoPreference.setObject(videoNotification);
    }
}
