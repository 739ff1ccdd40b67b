// Stand-in for play-services-tasks' OnCompleteListener (not served here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
