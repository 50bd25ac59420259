/** Stand-in for GoogleSignInAccount: e-mail and id token. */
package com.google.android.gms.auth.api.signin;

/**
 * Keeps only the e-mail and id token.
 */
public class GoogleSignInAccount {
    final String email;
    final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
