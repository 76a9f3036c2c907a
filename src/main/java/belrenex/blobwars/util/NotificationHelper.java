/*
 * Schedules a once-a-day reminder and shows it as a notification when the alarm fires. On Android
 * 8.0 and later createNotificationChannel has to run before the first notification, because
 * notifications are posted to CHANNEL_ID. setupAllNotifications registers the repeating alarm, and
 * AlarmReceiver, which must be declared as a receiver, builds the notification each time the
 * broadcast arrives.
 */
package belrenex.blobwars.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import belrenex.blobwars.R;
import belrenex.blobwars.activity.BaseActivity;

/**
 * The daily reminder: a repeating alarm whose broadcast AlarmReceiver turns into a notification
 * that opens the game.
 */
public class NotificationHelper {

    public static NotificationHelper notificationUtilsInstance;
    /**
     * This id ties the channel created here to the notifications AlarmReceiver posts; if it
     * changed on one side only, the notifications would have no channel.
     */
    private static final String CHANNEL_ID = "daily_reminder";
    /**
     * With a fixed id, each day's reminder replaces the one before instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void createNotificationChannel() {
        // Notification channels exist only from API 26 on; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Sets the daily alarm, replacing any earlier one; the first goes off a day from now.
     */
    public void setupAllNotifications() {
        // Request code 0 and the same receiver intent match any earlier PendingIntent, and
        // AlarmManager replaces the alarm for a matching one, so calling this again reschedules
        // instead of adding a second alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setInexactRepeating lets the system batch the alarm, so it may fire somewhat off the day
        // mark; RTC_WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // NEW_TASK is needed because the activity is started from a receiver's context,
            // outside any task.
            Intent openGame = new Intent(context, BaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openGame,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Auto-cancel removes the notification once it is tapped.
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.blob_yellow)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.notification_text))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
