// Stand-in for firebase-auth's GoogleAuthProvider (not served here): turns a Google id token into
// a credential (the access token is not used).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
