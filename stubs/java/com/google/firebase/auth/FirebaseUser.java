// Stand-in for firebase-auth's FirebaseUser (not served here): the signed-in user, made from the
// Google account (uid = the account id).
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final String mUid;
    private final String mDisplayName;
    private final Uri mPhotoUrl;

    FirebaseUser(String uid, String displayName, Uri photoUrl) {
        mUid = uid;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
    }

    public String getUid() {
        return mUid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }

    /** The ids of the providers the user signed in with. */
    public List<String> getProviderData() {
        return Collections.singletonList(GoogleAuthProvider.PROVIDER_ID);
    }
}
