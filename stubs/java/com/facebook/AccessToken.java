/** Stand-in for Facebook's AccessToken: the token, and the account it signed in (for GraphRequest). */
package com.facebook;

public class AccessToken {
    final String token;
    final String userId;
    final String email;

    public AccessToken(String token, String userId, String email) {
        this.token = token;
        this.userId = userId;
        this.email = email;
    }

    public String getToken() {
        return token;
    }
}
