package com.cyteto.stfcmlibrary.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * What the app supplies to the push library: icon, launch intents, the local notification and the
 * handling of a pushed message's JSON.
 */
public interface STGcmInappOperation {
    int getIconDrawableId();

    PendingIntent getIntentActive(Context context);

    PendingIntent getIntentSmallMaterial(Context context);

    Intent getJumpIntentActivity(Context context);

    Intent getJumpIntentSmallMatrial(Context context);

    NotificationInfo getLocalActiveNotificationInfo(Context context);

    String getCustomJson(String jsonString);
}
