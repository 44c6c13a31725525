/*
 * Posts and removes one ongoing status-bar notification that reopens UninstallerProActivity, using
 * notification id 0 for both. The large icon is decoded once and held in a static field.
 * recycleIcon frees it, and the next showNotification decodes it again because getLargeIcon checks
 * for a null or recycled bitmap.
 */
package com.midedor.uninstaller.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.midedor.uninstaller.R;
import com.midedor.uninstaller.UninstallerProActivity;

public class NotificationHelper {
    private static Bitmap icon;

    private static Bitmap getLargeIcon(Context context) {
        // A recycled bitmap can't be drawn, so in that case the resource is decoded again.
        if (icon == null || icon.isRecycled()) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }

        return icon;
    }

    /**
     * Recycling releases the pixel memory, and nulling the field forces a fresh decode on the next
     * use.
     */
    public static void recycleIcon() {
        if (icon != null) {
            if (!icon.isRecycled()) {
                icon.recycle();
            }
            icon = null;
        }
    }

    public static void showNotification(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UninstallerProActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused
        // and its extras are replaced instead of a new one being created.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.drawable.icon); // icon that will be shown in the status bar
        builder.setLargeIcon(getLargeIcon(context));
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(context.getString(R.string.app_name_for_uninstall));
        // Joins the settings label and the notification-icon option label with "->" between them.
        builder.setContentText(context.getString(R.string.setting) + "->" + context.getString(R.string.notification_bar_icon));
        builder.setAutoCancel(false); // tapping the notification won't dismiss it
        // Only the first posting alerts the user, and later notify calls with the same id update
        // silently.
        builder.setOnlyAlertOnce(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This id must match the one cancelled in hideNotification.
        notificationManager.notify(0, builder.build());
    }

    public static void hideNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }
}
