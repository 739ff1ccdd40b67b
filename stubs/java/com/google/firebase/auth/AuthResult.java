// Stand-in for firebase-auth's AuthResult (not served here): the result of a sign-in; the app
// reads the user from FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public interface AuthResult {
}
