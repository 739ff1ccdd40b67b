/*
 * Started service that, on each start, asks the app's STGcmInappOperation for local notification
 * info. When both the operation and the info are present, it posts a notification with the app's
 * icon and launch intent. It then stops itself either way. Every post uses NOTIFICATION_ID, so a
 * new one replaces one still showing.
 */
package com.cyteto.stfcmlibrary.receive;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.cyteto.stfcmlibrary.data.NotificationInfo;
import com.cyteto.stfcmlibrary.data.STGcmInappOperation;

/**
 * Posts the app's local notification, when it supplies one, then stops.
 */
public class AlarmClockServer extends Service {
    private static final int NOTIFICATION_ID = 1;

    /**
     * Set by the app once, from its Application.onCreate.
     */
    public static STGcmInappOperation sInappOperation;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (sInappOperation != null) {
            NotificationInfo info = sInappOperation.getLocalActiveNotificationInfo(this);
            if (info != null) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(sInappOperation.getIconDrawableId())
                        .setContentTitle(info.getTitle())
                        .setContentText(info.getText())
                        .setContentIntent(sInappOperation.getIntentActive(this))
                        .setAutoCancel(true);
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nm.notify(NOTIFICATION_ID, builder.build());
            }
        }
        stopSelf();
        // Not sticky: once the system kills the service it does not restart it, since nothing is
        // left to do.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
