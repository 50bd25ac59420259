package app.screens;

import d.J;
import d.a.e.A;
import d.f_2;
import d.g_2;

import app.database.UserDatabaseHelper;
import app.menu.AppUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Carries the login values from HomeFragment to UserDetailsParser once user details arrive.
 */
class UserDetailsCallback implements g_2 {
    final HomeFragment fragment;
    final String token;
    final String loginName;
    final String loginType;
    final UserDatabaseHelper store;

    UserDetailsCallback(HomeFragment fragment, String token, String loginName, String loginType, UserDatabaseHelper store) {
        this.fragment = fragment;
        this.token = token;
        this.loginName = loginName;
        this.loginType = loginType;
        this.store = store;
    }

    @Override
    public void a(f_2 call, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        // Only status 200 is handled. Other statuses leave the screen unchanged.
        if (response.m() == 200) {
            final String responseData = response.a().o();
            AppUtils.INSTANCE.logApiResponse(call, responseData);
            // Parsing touches the menu and title, so it is posted to the UI thread.
            android.app.Activity activity = fragment.getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new UserDetailsParser(this, responseData));
        }
    }

    @Override
    public void a(f_2 call, IOException e) {
        e.printStackTrace();
        // Failures are logged as well as printed.
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
