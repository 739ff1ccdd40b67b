package com.cyteto.chinamovie.appssdk.net;

import rx.Subscriber;

/**
 * Hands the answer to the listener with the request's flag, or the flag alone on an error.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private RtResultCallbackListener<T> mListener;
    private int mHttpFlag;

    public ProgressSubscriber(RtResultCallbackListener<T> listener, int httpFlag) {
        mListener = listener;
        mHttpFlag = httpFlag;
    }

    @Override
    public void onNext(T t) {
        mListener.onCompleted(t, mHttpFlag);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        mListener.onErr(mHttpFlag);
    }

    @Override
    public void onCompleted() {
    }
}
