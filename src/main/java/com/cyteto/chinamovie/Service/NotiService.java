package com.cyteto.chinamovie.Service;

import com.cyteto.stfcmlibrary.receive.AlarmClockServer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Push service: each pushed message's data goes, as a JSON string, to the app's
 * LegoGcmInterface, which shows it as a notification.
 */
public class NotiService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AlarmClockServer.sInappOperation.getCustomJson(new JSONObject(remoteMessage.getData()).toString());
    }
}
