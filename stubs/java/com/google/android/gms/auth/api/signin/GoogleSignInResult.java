// Stand-in for play-services-auth's GoogleSignInResult (not served here): success when the result
// Intent carried an account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount mAccount;

    GoogleSignInResult(GoogleSignInAccount account) {
        mAccount = account;
    }

    public boolean isSuccess() {
        return mAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mAccount;
    }
}
