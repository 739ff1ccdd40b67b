// Stand-in for the Facebook Android SDK's CallbackManager (not available here); it hands the
// result of a login screen to the callback LoginManager registered for its request code.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private int requestCode;
    private Callback callback;

    public void registerCallback(int requestCode, Callback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != this.requestCode) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
