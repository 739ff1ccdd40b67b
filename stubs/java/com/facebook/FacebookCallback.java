// Stand-in for the Facebook Android SDK's FacebookCallback (not available here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
