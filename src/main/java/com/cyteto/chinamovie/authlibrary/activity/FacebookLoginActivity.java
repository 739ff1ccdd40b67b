/*
 * Screen with no layout of its own that runs one Facebook sign-in or sign-out, chosen by the
 * "login" extra, then finishes. A Facebook success is sent to the server through
 * ReqParamsJSONUtils1, and the answer comes back in onCompleted. On stat 10000 it posts, as sticky
 * EventBus events, a User with the server's id and token and a flag of 1. A cancel, a Facebook
 * error, no network, another stat or a failed request all end in loginFailed. That shows a toast
 * and runs signOut, which posts an empty User and a flag of 0.
 */
package com.cyteto.chinamovie.authlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyteto.chinamovie.appssdk.MessageEvent;
import com.cyteto.chinamovie.appssdk.MessageEventFlag;
import com.cyteto.chinamovie.appssdk.Model.BaseModel1;
import com.cyteto.chinamovie.appssdk.User;
import com.cyteto.chinamovie.appssdk.net.ReqParamsJSONUtils1;
import com.cyteto.chinamovie.appssdk.net.RtResultCallbackListener;
import com.cyteto.chinamovie.appssdk.utils.MyAppUtil;
import com.cyteto.chinamovie.appssdk.utils.NetUtil;
import com.cyteto.chinamovie.authlibrary.R;
import com.cyteto.chinamovie.authlibrary.preferences.LoginConstant;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Facebook sign-in ("login" 1) and sign-out ("login" 2); the result is posted as a sticky
 * MessageEvent, then the screen finishes.
 */
public class FacebookLoginActivity extends BaseActivity implements RtResultCallbackListener {

    private static final String TAG = "FacebookActivity";
    /**
     * Tags the login request; onCompleted ignores answers with any other flag.
     */
    private static final int HTTP_FLAG = 1006;
    /**
     * Stays -1 when the extra is missing, which finishes the screen at once.
     */
    private int login = -1;

    private CallbackManager mCallbackManager;
    /**
     * Kept from the Facebook success so onCompleted can build the User from its name and picture.
     */
    private LoginResult mLoginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login = getIntent().getIntExtra("login", -1);

        // Facebook's callbacks fire only if onActivityResult forwards results to this manager.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                sendLoginMessage(loginResult);
            }

            @Override
            public void onCancel() {
                loginFailed();
            }

            @Override
            public void onError(FacebookException error) {
                Log.w(TAG, "facebook:onError", error);
                loginFailed();
            }
        });

        // Started here rather than in onStart, which runs again when the login result comes back.
        if (login == 1) {
            signIn();
        } else if (login == 2) {
            signOut();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void signIn() {
        // Asks only for the public profile; the outcome reaches the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    private void signOut() {
        // The Facebook logout, the global state and both events happen on every failure too, since
        // loginFailed ends here.
        LoginManager.getInstance().logOut();
        LoginConstant.LOGINSTATE = LoginConstant.NOLOGIN;
        User user1 = new User("", "", LoginConstant.NOLOGIN, 0, "");
        // Sticky posts are kept, so a subscriber that registers after this screen finishes still
        // gets the last event.
        EventBus.getDefault().postSticky(new MessageEvent(user1));
        EventBus.getDefault().postSticky(new MessageEventFlag(0));
        finish();
    }

    private void loginFailed() {
        // Hides the dialog that sendLoginMessage may have shown before the failure.
        hideProgressDialog();
        Toast.makeText(this, "facebook login failed.", Toast.LENGTH_SHORT).show();
        signOut();
    }

    private void sendLoginMessage(LoginResult result) {
        if (NetUtil.isNetworkConnected(this)) {
            showProgressDialog();
            // Stored before the request so it is set when the answer arrives.
            mLoginResult = result;
            int app_id = Integer.parseInt(getApplicationContext().getString(R.string.app_id));
            // Sends the Facebook id, name and picture with the device language, country and
            // whole-hour UTC offset. The answer comes to onCompleted or onErr with HTTP_FLAG.
            ReqParamsJSONUtils1.getmReqParamsInstance().sendLogin(
                    app_id,
                    0,
                    result.getId(),
                    1,
                    result.getName(),
                    getPicture(result),
                    MyAppUtil.getLanguage(this),
                    MyAppUtil.getCountry(),
                    1,
                    MyAppUtil.getTimeZoneId(this),
                    HTTP_FLAG,
                    this);
        } else {
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
            // Offline, no sign-in is tried, and signOut still posts the logged-out events.
            signOut();
        }
    }

    private String getPicture(LoginResult result) {
        // A missing picture becomes an empty string.
        return result.getPicture() != null ? result.getPicture() : "";
    }

    @Override
    public void onCompleted(Object been, int httpFlag) {
        if (httpFlag == HTTP_FLAG) {
            hideProgressDialog();
            BaseModel1 base = (BaseModel1) been;
            Log.e("FACEBOOKonCompleted", base.toString());
            // Any stat other than 10000 also logs out of Facebook, through loginFailed.
            if (base.getStat() != 10000) {
                loginFailed();
                return;
            }
            // The global state is set before the events, so subscribers that read it see the new
            // value.
            LoginConstant.LOGINSTATE = LoginConstant.FACEBOOKLOGIN;
            User user1 = new User(getPicture(mLoginResult), mLoginResult.getName(), LoginConstant.FACEBOOKLOGIN,
                    base.getUserId(), base.getUserToken());
            EventBus.getDefault().postSticky(new MessageEvent(user1));
            EventBus.getDefault().postSticky(new MessageEventFlag(1));
            finish();
        }
    }

    @Override
    public void onErr(int httpFlag) {
        Log.e("onErrFACEBOOK", "網絡請求onErr");
        loginFailed();
    }
}
