/*
 * Handles the user-details request. It keeps the login mode and both tokens so that the parser can
 * store them on every user it inserts. On a 200 reply it reads and logs the body and posts
 * UserDetailsParser to the UI thread if the fragment is still attached. Any other status is
 * ignored without reading the body. Failures are printed and logged.
 */
package app.screens;


import app.database.UserDatabaseHelper;
import app.menu.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UserDetailsCallback implements Callback {
    final HomeFragment fragment;
    final String loginMode;
    final String refreshToken;
    final String token;
    final UserDatabaseHelper store;

    UserDetailsCallback(HomeFragment fragment, String loginMode, String refreshToken, String token, UserDatabaseHelper store) {
        this.fragment = fragment;
        this.loginMode = loginMode;
        this.refreshToken = refreshToken;
        this.token = token;
        this.store = store;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            final String responseData = response.body().string();
            AppUtils.INSTANCE.logApiResponse(call, responseData);
            android.app.Activity activity = fragment.getActivity();
            // A detached fragment drops the reply, since the parser needs the activity.
            if (activity == null) return;
            activity.runOnUiThread(new UserDetailsParser(this, responseData));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // The failure is logged through AppUtils in addition to the printed stack trace.
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
