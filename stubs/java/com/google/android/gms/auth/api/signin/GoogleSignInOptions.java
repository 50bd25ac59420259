/** Stand-in for GoogleSignInOptions (nothing is asked of a service, so nothing is kept). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions e = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** requestEmail. */
        public Builder b() {
            return this;
        }

        /** requestIdToken. */
        public Builder a(String serverClientId) {
            return this;
        }

        /** build. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
