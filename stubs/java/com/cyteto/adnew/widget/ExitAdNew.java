// Stand-in for the ad library's ExitAdNew (the exit dialog's native ad; not part of the first
// commit): with no ad network, loadAd draws nothing into the container and reports the ad loaded
// at once, so the exit dialog's buttons work.
package com.cyteto.adnew.widget;

import android.content.Context;
import android.view.View;

import com.cyteto.adnew.listener.FacebookNativeAdListener;

public class ExitAdNew {
    private FacebookNativeAdListener mListener;
    private boolean mHasExitAd;

    public ExitAdNew(Context context) {
    }

    public void setAdStateChangeListener(FacebookNativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd(View adContainer) {
        mHasExitAd = true;
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    public boolean isHasExitAd() {
        return mHasExitAd;
    }

    public void release() {
        mHasExitAd = false;
        mListener = null;
    }
}
