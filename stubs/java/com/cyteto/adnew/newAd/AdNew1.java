// Stand-in for the ad library's AdNew1 (home interstitial; not part of the first commit): there
// is no ad network here, so no home ad ever becomes ready or shows and the splash goes straight
// on to the main screen.
package com.cyteto.adnew.newAd;

import android.content.Context;
import android.os.Handler;

public class AdNew1 {
    private static AdNew1 sInstance;

    public static synchronized AdNew1 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdNew1();
        }
        return sInstance;
    }

    public void initHomeInterstitial() {
    }

    /** The handler a closed ad would tell (what 1); no ad shows, so it is never told. */
    public void setHandler(Handler handler) {
    }

    public boolean isHomeReady() {
        return false;
    }

    public void showHomeInterstitial() {
    }

    public boolean getFacebookHomeInterstitialShow() {
        return false;
    }

    public void setFacebookHomeInterstitialSendGoToMain(boolean sendGoToMain) {
    }
}
