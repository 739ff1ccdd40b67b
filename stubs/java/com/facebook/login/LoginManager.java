// Stand-in for the Facebook Android SDK's LoginManager (not available here); the login screen is
// a plain Intent (action LOGIN_ACTION, request code REQUEST_CODE) and the account comes back in
// its result Intent as the extras "id", "name" and "picture".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 9002;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data == null || data.getStringExtra("id") == null) {
                    callback.onError(new FacebookException("no account in the login result"));
                } else {
                    callback.onSuccess(new LoginResult(data.getStringExtra("id"),
                            data.getStringExtra("name"), data.getStringExtra("picture")));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(LOGIN_ACTION), REQUEST_CODE);
    }

    public void logOut() {
        // No session is kept here.
    }
}
