/**
 * Stand-in for Facebook's CallbackManager. There is no sign-in service: the sign-in screen's result
 * Intent is the account, as extras "token", "id" and "email"; one without "email" signed nobody in.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    public static final int REQUEST_CODE = 64206;
    public FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || data == null || data.getStringExtra("email") == null) return false;
        callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), data.getStringExtra("id"), data.getStringExtra("email"))));
        return true;
    }
}
