/*
 * Posts one of three fixed notifications that open StartActivity when tapped. Each public method
 * passes a constant id and a string resource to showNotification, which creates the channel when
 * the platform needs one, builds the tap intent, and posts the notification under that id. Posting
 * the same kind again therefore replaces the earlier one, while the three kinds can show side by
 * side.
 */
package ru.brivinor.auto.service.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

/**
 * Posts the bonus notifications the service schedules. Each kind has its own id, so they don't
 * replace each other, and a tap opens StartActivity, which shows the armed dialog.
 */
public abstract class NotifyManager {

    /**
     * Fixed channel id shared by all three kinds; the name the user sees for the channel is the
     * app name.
     */
    private static final String CHANNEL_ID = "bonuses";

    /**
     * Each id is used twice: as the notification id and as the PendingIntent request code.
     */
    private static final int COINS_NOTIFICATION_ID = 1;
    private static final int VK_NOTIFICATION_ID = 2;
    private static final int VIDEO_NOTIFICATION_ID = 3;

    public static void showCoinsNotification(Context context) {
        showNotification(context, COINS_NOTIFICATION_ID, R.string.every_day_coins);
    }

    public static void showVKNotification(Context context) {
        showNotification(context, VK_NOTIFICATION_ID, R.string.vk_actions_dialog_text);
    }

    public static void showVideoNotification(Context context) {
        showNotification(context, VIDEO_NOTIFICATION_ID, R.string.video_actions_dialog_text);
    }

    private static void showNotification(Context context, int id, int textRes) {
        // The notification service is fetched on every call, so no manager is held between posts.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs a channel; creating it again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // CLEAR_TOP recreates a running StartActivity, so its onCreate handles the armed state.
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The three intents are equal, so the id as request code is what keeps their
        // PendingIntents apart; with one code, FLAG_UPDATE_CURRENT would make them share a single
        // one. FLAG_IMMUTABLE keeps the intent from being changed by whoever sends it, and apps
        // targeting Android 12 or later must state mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String text = context.getString(textRes);
        // The builder takes the channel id for Android 8 and later and ignores it on older
        // versions.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // notify with an id that is already showing replaces that notification instead of adding a
        // new one.
        manager.notify(id, notification);
    }
}
