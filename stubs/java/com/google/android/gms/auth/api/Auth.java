/** Stand-in for Google's Auth entry points. */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public class Auth {
    /** GOOGLE_SIGN_IN_API. */
    public static final Api i = new Api();
    /** GoogleSignInApi. */
    public static final GoogleSignInApi n = new GoogleSignInApi();
}
