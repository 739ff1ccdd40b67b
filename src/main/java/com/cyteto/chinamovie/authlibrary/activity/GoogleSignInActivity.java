/*
 * Signs a user in or out with Google through Firebase Authentication and, after a sign-in it
 * started itself, registers the user with the backend login call. The "login" extra chooses the
 * action in onStart: 0 starts the Google sign-in intent when not logged in, and 2 signs out. The
 * Google result is exchanged with Firebase, then updateUI records the shared login state, shows
 * the profile and, if sendLogin is set, sends the backend request. Outcomes are posted as sticky
 * EventBus events carrying a User and a flag, so subscribers registering later still get the
 * latest state.
 */
package com.cyteto.chinamovie.authlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyteto.chinamovie.appssdk.MessageEvent;
import com.cyteto.chinamovie.appssdk.MessageEventFlag;
import com.cyteto.chinamovie.appssdk.Model.BaseModel1;
import com.cyteto.chinamovie.appssdk.Model.SearchModel;
import com.cyteto.chinamovie.appssdk.User;
import com.cyteto.chinamovie.appssdk.net.ReqParamsJSONUtils1;
import com.cyteto.chinamovie.appssdk.net.RtResultCallbackListener;
import com.cyteto.chinamovie.appssdk.utils.MyAppUtil;
import com.cyteto.chinamovie.appssdk.utils.NetUtil;
import com.cyteto.chinamovie.authlibrary.R;
import com.cyteto.chinamovie.authlibrary.preferences.LoginConstant;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Demonstrate Firebase Authentication using a Google ID Token.
 */
public class GoogleSignInActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener, RtResultCallbackListener {

    private static final String TAG = "GoogleActivity";
    /**
     * Request code that onActivityResult matches to recognise the sign-in intent's result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Sent with the backend login request and checked in onCompleted to recognise its reply.
     */
    private static final int HTTP_FLAG = 1005;
    /**
     * Read from the "login" extra in onCreate. The default -1 matches no branch in onStart, so the
     * screen only shows the current state.
     */
    private int login = -1;
    private String userToken="";
    private int userId=0;
    private FirebaseAuth mAuth;

    private GoogleApiClient mGoogleApiClient;
    private TextView mStatusTextView;
    private TextView mDetailTextView;
    /**
     * Set true only when onStart starts a sign-in, and it gates the backend call in updateUI. On
     * the first onStart it is still false, so showing an already signed-in user sends nothing.
     */
    private boolean sendLogin;
    private ImageView iv_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);
        login = getIntent().getIntExtra("login", -1);
        // Views
        mStatusTextView = (TextView) findViewById(R.id.status);
        mDetailTextView = (TextView) findViewById(R.id.detail);
        iv_user = (ImageView) findViewById(R.id.iv_user);
        // Button listeners
        findViewById(R.id.sign_in_button1).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        findViewById(R.id.disconnect_button).setOnClickListener(this);

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();

        // updateUI runs before the checks below and rewrites LOGINSTATE from the Firebase user, so
        // the branches test Firebase's state. With no user the state is NOLOGIN, so login 2 falls
        // through to finish. With a user it is GOOGLELOGIN, so login 0 does nothing.
        updateUI(currentUser);

        if (LoginConstant.LOGINSTATE == LoginConstant.NOLOGIN && login == 0) {
            sendLogin = true;
            signIn();
        } else if (LoginConstant.LOGINSTATE == LoginConstant.GOOGLELOGIN && login == 2) {
            sendLogin = false;
            signOut();
        } else if (currentUser == null && login == 2) {
            sendLogin = false;
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            } else {
                // A cancelled or failed Google sign-in posts the signed-out events through
                // updateUI(null), then closes the screen.
                updateUI(null);
                Toast.makeText(this, "google login failed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        showProgressDialog();

        // The Google ID token, requested in onCreate with the web client id, is exchanged for a
        // Firebase credential. The access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            // When sendLogin is set, this starts the backend login, whose reply
                            // arrives later through onCompleted.
                            updateUI(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(GoogleSignInActivity.this, "google login failed.", Toast.LENGTH_SHORT).show();
                            updateUI(null);
                        }

                        // This also hides the dialog that sendLoginMessage showed. The screen then
                        // finishes while the backend reply may still be pending, and that reply is
                        // posted as sticky events.
                        hideProgressDialog();
                        finish();
                    }
                });
    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);


    }

    private void signOut() {
        // Firebase sign out
        mAuth.signOut();

        // Google sign out
        try {
            // If the Google sign-out call throws, the catch block runs the same cleanup directly,
            // so the screen still resets and closes.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            updateUI(null);
                            finish();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            updateUI(null);
            finish();
        }

    }

    /**
     * Like signOut, but it also revokes the app's Google access and leaves the screen open.
     */
    private void revokeAccess() {
        // Firebase sign out
        mAuth.signOut();

        // Google revoke access
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(null);
                    }
                });
    }

    private void updateUI(FirebaseUser user) {
        // Any progress dialog is cleared first, because sendLoginMessage below may show it again.
        hideProgressDialog();
        if (user != null) {
            // LOGINSTATE is a shared static that onStart reads to choose between signing in and
            // signing out.
            LoginConstant.LOGINSTATE = LoginConstant.GOOGLELOGIN;
            mStatusTextView.setText(getString(R.string.google_status_fmt, user.getDisplayName()));
            mDetailTextView.setText(getString(R.string.firebase_status_fmt, user.getUid()));
            Glide.with(this)
                    .load(user.getPhotoUrl())
                    .into(iv_user);
            if (sendLogin) {
                sendLoginMessage(user);
            }

            findViewById(R.id.sign_in_button1).setVisibility(View.GONE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
        } else {
            LoginConstant.LOGINSTATE = LoginConstant.NOLOGIN;
            mStatusTextView.setText(R.string.signed_out);
            mDetailTextView.setText(null);
            Glide.with(this)
                    .load(R.drawable.iv_user_login_default)
                    .into(iv_user);
            // A signed-out User has an empty photo, name and token and id 0. It is posted together
            // with flag 0.
            User user1 = new User("", "", LoginConstant.NOLOGIN, 0,"");
            EventBus.getDefault().postSticky(new MessageEvent(user1));
            EventBus.getDefault().postSticky(new MessageEventFlag(0));
            findViewById(R.id.sign_in_button1).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sign_in_button1) {
            signIn();
        } else if (i == R.id.sign_out_button) {
            signOut();
        } else if (i == R.id.disconnect_button) {
            revokeAccess();
        }
    }

    FirebaseUser loginUser;
    private void sendLoginMessage(FirebaseUser user) {
        // Without a network only a toast is shown. The Firebase sign-in stays in place and no
        // events are posted.
        if (NetUtil.isNetworkConnected(this)) {
            showProgressDialog();
            // Kept so onCompleted can build the User from the same Firebase account that was sent.
            loginUser = user;
            // app_id is a string resource that must parse as an int, or a NumberFormatException is
            // thrown.
            int app_id = Integer.parseInt(getApplicationContext().getString(R.string.app_id));
            // osPlat 0, loginPlat 2 and gender 1 are fixed values. The display name, the photo URL
            // (or an empty string), and the language, country and time zone come from the Firebase
            // user and the device.
            ReqParamsJSONUtils1.getmReqParamsInstance().sendLogin(
                    app_id,
                    0,
                    user.getUid(),
                    2,
                    user.getDisplayName(),
                    user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "",
                    MyAppUtil.getLanguage(this),
                    MyAppUtil.getCountry(),
                    1,
                    MyAppUtil.getTimeZoneId(this),
                    HTTP_FLAG,
                    this);
        } else {
            Toast.makeText(this, getString(R.string.plzchecknet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleted(Object been, int httpFlag) {
        // Only the reply carrying flag 1005 is handled. Any other flag is ignored.
        if (httpFlag == HTTP_FLAG) {
            hideProgressDialog();
            // This unchecked cast matches the reply type that RtRequestHepler.sendLogin requests.
            BaseModel1<List<SearchModel>> base = (BaseModel1<List<SearchModel>>) been;
            Log.e("GOOGLEonCompleted", base.toString());
            userId=base.getUserId();
            userToken=base.getUserToken();
            String photoUrl = loginUser.getPhotoUrl() != null ? loginUser.getPhotoUrl().toString() : "";
            // Combines the Firebase profile with the backend's userId and userToken.
            User user1 = new User(photoUrl,loginUser.getDisplayName(),LoginConstant.GOOGLELOGIN,userId,userToken);
            EventBus.getDefault().postSticky(new MessageEvent(user1));
            // Flag 1 accompanies the logged-in User, as flag 0 accompanies the signed-out one.
            EventBus.getDefault().postSticky(new MessageEventFlag(1));
        }
    }


    @Override
    public void onErr(int httpFlag) {
        // Any failed request, whatever its flag, undoes the Firebase and Google sign-in. signOut's
        // callback also calls updateUI(null), so the signed-out events can be posted twice.
        hideProgressDialog();
        Log.e("onErrGOOGLE", "網絡請求onErr");
        LoginConstant.LOGINSTATE = LoginConstant.NOLOGIN;
        signOut();
        User user1 = new User("", "", LoginConstant.NOLOGIN, 0,"");
        EventBus.getDefault().postSticky(new MessageEvent(user1));
        EventBus.getDefault().postSticky(new MessageEventFlag(0));
        finish();
    }

}
