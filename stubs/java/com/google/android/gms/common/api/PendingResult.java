// Stand-in for play-services' PendingResult (not served here): a result already known, handed to
// the callback as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
