/*
 * Shows a splash screen for three seconds, then either shows a home interstitial ad or opens
 * MainActivity. The ad helper is set up and given mHandler before the delayed check is posted.
 * mHandler opens MainActivity when it receives a message with what 1, and onDestroy drops any
 * pending callbacks.
 */
package com.cyteto.chinamovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.cyteto.adnew.newAd.AdNew1;
import com.cyteto.chinamovie.R;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before showAd runs.
     */
    private static final long SHOW_TIME = 3000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Ad loading starts first, so the interstitial has the three-second wait to load. mHandler
        // is already assigned by its field initializer at this point.
        AdNew1.getInstance(this).initHomeInterstitial();
        AdNew1.getInstance(this).setHandler(mHandler);
        super.onCreate(savedInstanceState);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the wait must not open the main screen afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void goToMain(){
        startActivity(new Intent(this,MainActivity.class));
        // finish removes the splash, so Back from the main screen does not return to it.
        finish();
    }

    /**
     * Handles three cases. A ready interstitial is shown over an empty layout. A Facebook
     * interstitial flagged as showing is told to send the go-to-main signal itself. Otherwise
     * MainActivity opens at once.
     */
    private void showAd(){
        if(AdNew1.getInstance(this).isHomeReady()){
            AdNew1.getInstance(SplashActivity.this).showHomeInterstitial();
            setContentView(R.layout.splash_void);
        }else
            if(AdNew1.getInstance(SplashActivity.this).getFacebookHomeInterstitialShow()){
                AdNew1.getInstance(SplashActivity.this).setFacebookHomeInterstitialSendGoToMain(true);
        }else{
            goToMain();
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    goToMain();
                    break;
            }
        }
    };

}
