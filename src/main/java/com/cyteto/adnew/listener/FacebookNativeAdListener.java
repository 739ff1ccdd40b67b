/*
 * Callback pair for a native ad: it loaded, or failed to load.
 */
package com.cyteto.adnew.listener;

public interface FacebookNativeAdListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
