/** Stand-in for Facebook's LoginButton: a click opens the sign-in screen for the registered callback. */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.callback = callback;
        // Starts an activity for action com.facebook.LOGIN, not Facebook's own sign-in flow.
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(new Intent("com.facebook.LOGIN"), CallbackManager.REQUEST_CODE));
    }
}
