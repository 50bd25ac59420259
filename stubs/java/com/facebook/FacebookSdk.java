/** Stand-in for FacebookSdk: the application context is the app's own (ContextHolder). */
package com.facebook;

import android.content.Context;

import app.menu.ContextHolder;

public class FacebookSdk {
    public static Context getApplicationContext() {
        return ContextHolder.getAppContext();
    }
}
