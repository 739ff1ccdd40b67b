// Stand-in for play-services-auth's GoogleSignInApi (not served here). The sign-in screen is a
// plain Intent (ACTION_SIGN_IN); the account comes back in the Intent handed to onActivityResult,
// in the extras named in GoogleSignInAccount. Sign-out and revoke succeed at once.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }
}
