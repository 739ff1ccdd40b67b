// Stand-in for play-services-auth's GoogleSignInAccount (not served here). A run signs in by
// handing onActivityResult an Intent with these String extras:
//   "id" (EXTRA_ID, required: without it the sign-in fails), "displayName" (EXTRA_DISPLAY_NAME),
//   "photoUrl" (EXTRA_PHOTO_URL), "idToken" (EXTRA_ID_TOKEN, defaults to the id).
// Each account is remembered under its id token, so that FirebaseAuth signs in the account that
// gave the token.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GoogleSignInAccount {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";
    public static final String EXTRA_ID_TOKEN = "idToken";

    private static final Map<String, GoogleSignInAccount> sByIdToken = new HashMap<>();

    private final String mId;
    private final String mDisplayName;
    private final String mPhotoUrl;
    private final String mIdToken;

    GoogleSignInAccount(Intent data) {
        mId = data.getStringExtra(EXTRA_ID);
        mDisplayName = data.getStringExtra(EXTRA_DISPLAY_NAME);
        mPhotoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        String token = data.getStringExtra(EXTRA_ID_TOKEN);
        mIdToken = token != null ? token : mId;
        synchronized (sByIdToken) {
            sByIdToken.put(mIdToken, this);
        }
    }

    /** The account that was handed back with this id token, or null. */
    public static GoogleSignInAccount forIdToken(String idToken) {
        synchronized (sByIdToken) {
            return sByIdToken.get(idToken);
        }
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl != null ? Uri.parse(mPhotoUrl) : null;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
