// Stand-in for play-services-tasks' Task (not served here): an already finished task, failed when
// it carries an exception; listeners are called at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final Exception mException;

    public Task(Exception exception) {
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public Exception getException() {
        return mException;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
