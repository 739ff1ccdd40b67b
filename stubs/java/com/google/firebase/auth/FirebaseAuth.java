// Stand-in for firebase-auth's FirebaseAuth (not served here): one instance per process holding
// the current user. Signing in with a Google credential signs in the account that was handed back
// with that id token (see GoogleSignInAccount); an unknown token fails.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth sInstance = new FirebaseAuth();
    private static FirebaseUser sCurrentUser;

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return sCurrentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignInAccount.forIdToken(credential.idToken);
        if (account == null) {
            return new Task<>(new IllegalArgumentException("Unknown id token"));
        }
        sCurrentUser = new FirebaseUser(account.getId(), account.getDisplayName(), account.getPhotoUrl());
        return new Task<>(null);
    }

    public void signOut() {
        sCurrentUser = null;
    }
}
