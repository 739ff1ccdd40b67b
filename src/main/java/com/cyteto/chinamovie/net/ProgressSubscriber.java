package com.cyteto.chinamovie.net;

import rx.Subscriber;

/**
 * Hands the answer to the listener with the request's flag; any error goes to onErr().
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private RtResultCallbackListener mListener;
    private int mHttpFlag;

    public ProgressSubscriber(RtResultCallbackListener listener, int httpFlag) {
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
        mListener.onErr();
    }

    @Override
    public void onCompleted() {
    }
}
