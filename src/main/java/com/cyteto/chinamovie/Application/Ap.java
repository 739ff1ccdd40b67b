/*
 * Application class that keeps itself in a static field at start-up and offers static helpers
 * built on it: context access, a one-time launcher shortcut, the store page, checks for the
 * Facebook and YouTube apps, the network check and sharing a YouTube link. Every helper that reads
 * mInstance needs onCreate to have run first; before that it sees null.
 */
package com.cyteto.chinamovie.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cyteto.adnew.utils.SystemUtil;
import com.cyteto.chinamovie.R;
import com.cyteto.chinamovie.activity.SplashActivity;
import com.cyteto.chinamovie.appssdk.Config.Config;
import com.cyteto.chinamovie.appssdk.utils.NetUtil;
import com.cyteto.chinamovie.utils.LegoGcmInterface;
import com.cyteto.chinamovie.utils.SystemUtils;
import com.cyteto.stfcmlibrary.receive.AlarmClockServer;

public class Ap extends Application {
    private static Ap mInstance;
    private static int adCount;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Code that reads Config.mContext gets the application context, so this has to be set
        // before anything reads it.
        Config.mContext = this;
        AppPreferences.init();
        // The push library asks this for its notifications and launch intents.
        AlarmClockServer.sInappOperation = new LegoGcmInterface();
    }

    public static Ap getApplication() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    public static void setAdCount(int count) {
        adCount = count;
    }

    /**
     * Asks the launcher for a home-screen shortcut to SplashActivity, once until the flag is
     * cleared again.
     */
    public static void createShortcut(Activity activity) {
        if (AppPreferences.loadIsCreateShortcut()) {
            return;
        }
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClass(activity, SplashActivity.class);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
        // "duplicate" false asks the launcher not to add a second icon with the same name.
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
        // sendBroadcast returns no answer, so the flag is set even if the launcher ignores the
        // request.
        AppPreferences.saveIsCreateShortcut(true);
    }

    public static void openGoogleMarket1(Context context, String pkg) {
        SystemUtil.openGoogleMarket1(context, pkg);
    }

    public static boolean fbExist() {
        // Checks whether an app is installed by package name, here the Facebook app, through
        // SystemUtils with the application context.
        return SystemUtils.AppExist(mInstance, "com.facebook.katana");
    }

    public static boolean youtubeExist() {
        return SystemUtils.AppExist(mInstance, "com.google.android.youtube");
    }

    public static boolean isNetworkConnected() {
        return NetUtil.isNetworkConnected(mInstance);
    }

    /**
     * Shares the video's YouTube link and title, through the Facebook app when it is installed.
     */
    public static void FBShare(Activity activity, String videoId, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\nhttps://www.youtube.com/watch?v=" + videoId);
        if (fbExist()) {
            // Limits the send to the Facebook app; without this line any app that takes plain-text
            // sends can receive it.
            intent.setPackage("com.facebook.katana");
        }
        activity.startActivity(intent);
    }
}
