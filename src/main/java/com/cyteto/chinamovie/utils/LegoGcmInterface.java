/*
 * Implements the push library's in-app callback: it supplies a launcher icon and intents that open
 * SplashActivity, and turns a custom JSON push payload into a video notification. getCustomJson
 * parses the payload, and showNotification builds a VideoModel and then downloads the preview
 * image on a background thread. That thread writes the decoded bitmap into the shared mBitmap
 * field and posts the model to mHandler. The handler then builds the notification on its own
 * thread and posts it under the fixed id 0, so a newer push replaces the earlier one. When the
 * image cannot be fetched, the launcher icon becomes the large icon.
 */
package com.cyteto.chinamovie.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cyteto.chinamovie.Application.Ap;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.activity.SplashActivity;
import com.cyteto.chinamovie.activity.VideoDetail;
import com.cyteto.chinamovie.activity.VideoDetail_Webview;
import com.cyteto.stfcmlibrary.data.NotificationInfo;
import com.cyteto.stfcmlibrary.data.STGcmInappOperation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LegoGcmInterface implements STGcmInappOperation {
/**
     * 这里是跳转的Activity
     */
    private static final Class LAUNCH_APP_CLASS = SplashActivity.class;

    /**
     * Message codes: ISSUCCESS means an image stream was opened, and ISFAIL tells the handler to
     * swap in the launcher icon.
     */
    private static final int ISSUCCESS = 1000;
    private static final int ISFAIL = 1001;
    /**
     * Written by the download thread and read, or replaced on failure, by mHandler;
     * showNotification resets it to null before each download.
     */
    private Bitmap mBitmap;

    private int getNotificationIcon(){
        return R.drawable.ic_launcher;
    }

    @Override
    public int getIconDrawableId() {
        return getNotificationIcon();
    }

    @Override
    public PendingIntent getIntentActive(Context context) {
        // The MAIN action and LAUNCHER category point at the splash screen, so tapping acts like
        // opening the app from the launcher; with request code 0 and equal intents, the system
        // hands back one shared PendingIntent.
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.setClass(context.getApplicationContext(),
                LAUNCH_APP_CLASS);
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pushIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, notificationIntent, 0);

        return pushIntent;
    }

    @Override
    public PendingIntent getIntentSmallMaterial(Context context) {
        // Builds the same launcher intent as getIntentActive, so both notification styles open the
        // splash screen.
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.setClass(context.getApplicationContext(),
                LAUNCH_APP_CLASS);
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pushIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, notificationIntent, 0);

        return pushIntent;
    }

    @Override
    public Intent getJumpIntentActivity(Context context) {

        // Returns the plain Intent rather than a PendingIntent, so the library can start the
        // splash screen itself.
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.setClass(context.getApplicationContext(),
                LAUNCH_APP_CLASS);
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pushIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, notificationIntent, 0);

        return notificationIntent;
    }

    @Override
    public Intent getJumpIntentSmallMatrial(Context context) {

        Intent notificationIntent = new Intent();
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.setClass(context.getApplicationContext(),
                LAUNCH_APP_CLASS);
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pushIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, notificationIntent, 0);

        return notificationIntent;
    }

    @Override
    public NotificationInfo getLocalActiveNotificationInfo(Context context) {
        // Returning null supplies no locally defined notification.
        return null;
    }

    @Override
    public String getCustomJson(String jsonString) {
        // A payload that fails to parse is logged and dropped; the return value is always null,
        // and any notification appears later on mHandler.
        Log.e("getCustomJsonkjjhbg","jsonString=="+jsonString);
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            showNotification(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    VideoModel model;
    private void showNotification(JSONObject jsonObject) {
        mBitmap=null;
        try {
            model=null;
            // All five keys are required: a missing or mistyped one throws JSONException, which is
            // caught below, so no notification is shown.
            int id = jsonObject.getInt("id");
            String title = jsonObject.getString("videoTitle");
            final String preUrl = jsonObject.getString("previewUrl");
            String videoId = jsonObject.getString("videoId");
            // The title may carry HTML entities, for example "&amp;" becomes "&".
            title = StringEscapeUtils.unescapeHtml(title) ;
            int viewCount = jsonObject.getInt("viewCount");
            model=new VideoModel();
            model.setId(id);
            model.setVideoTitle(title);
            model.setPreview(preUrl);
            model.setVideoId(videoId);
            model.setViewCount(viewCount);
            // Each download thread keeps its own push, even when another one arrives meanwhile.
            final VideoModel pushModel = model;

            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // getImageStream returns null on a non-200 response or an exception; the
                    // status chosen below depends only on whether a stream was opened, not on
                    // whether decoding produced a bitmap.
                    InputStream imageStream = getImageStream(preUrl);
                    mBitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // obj carries this push's model to the handler, and what selects the icon
                    // path.
                    Message msg = new Message();
                    msg.obj = pushModel;
                    Log.e("BitmapFactory","BitmapFactor"+mBitmap+"==="+imageStream);
                    if(imageStream != null){
                        msg.what = ISSUCCESS;
                    }else{
                        msg.what = ISFAIL;
                    }
                    // Hands the result to the handler's thread, where the notification is built
                    // and posted.
                    mHandler.sendMessage(msg);
                }
            }.start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // No context is passed in, so the notification is built from the application object's
            // context.
            Context context=Ap.getApplication();
            Intent intent=null;
            // Ap.youtubeExist() picks the detail screen: VideoDetail when true,
            // VideoDetail_Webview otherwise.
            if(Ap.youtubeExist()){
                 intent = new Intent(context, VideoDetail.class);
            }else{
                 intent = new Intent(context, VideoDetail_Webview.class);
            }
            // CLEAR_TOP with SINGLE_TOP reuses a detail screen already on top instead of stacking
            // another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            VideoModel pushModel= (VideoModel) msg.obj;
            intent.putExtra("model",pushModel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            if(msg.what == ISFAIL){
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                Log.e("BitmapFactory","BitmapFactoryBitmapFactoryBitmapFactory");
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means the latest push's model extra
            // overwrites the one in any earlier pending intent.
            builder.setLargeIcon(mBitmap)
            .setSmallIcon(R.mipmap.fcm_new_message1)
            .setContentTitle("New "+context.getResources().getString(R.string.app_name))
            .setContentText(pushModel.getVideoTitle())
            .setTicker(pushModel.getVideoTitle())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context , 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            Notification n = builder.getNotification();
            // DEFAULT_ALL adds the default sound, vibration and lights.
            n.defaults = Notification.DEFAULT_ALL;
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The constant id 0 makes each push replace the previous notification instead of
            // adding a new one.
            nm.notify(0, n);
        }
    };




    /**
     * Opens a GET with a 5-second connect timeout and returns the body stream only on HTTP 200,
     * otherwise null; the caller must close it.
     */
    public InputStream getImageStream(String path) {
        InputStream inputStream = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

}
