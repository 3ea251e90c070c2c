/*
 * Wraps the platform notification builder to post one notification from a content intent, icons
 * and texts, with the caller choosing sound and vibration.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * 发出通知
 */
public class NotificationBuilder {

    private final Context context;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * Posts one auto-cancel notification, with sound and vibration as asked.
     */
    public void showNotification(PendingIntent intent, int smallIcon, Bitmap largeIcon, String ticker, String title,
                                 String text, boolean sound, boolean vibrate, boolean ongoing) {
        // setDefaults gets a bit mask: sound alone gives DEFAULT_SOUND, both give DEFAULT_SOUND |
        // DEFAULT_VIBRATE, and neither gives 0, which keeps it silent and still. Auto-cancel
        // removes the notification when it is tapped.
        Notification notification = new Notification.Builder(context)
                .setContentIntent(intent)
                .setSmallIcon(smallIcon)
                .setLargeIcon(largeIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setOngoing(ongoing)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time in milliseconds, cast to int, serves as the id, so each call posts a
        // new notification and does not replace an earlier one. The cast keeps only the low 32
        // bits, so the id can be negative.
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
