/*
 * Handles the reply to the reimbursement screen's first request. It reads the body and stops if
 * the fragment is detached. It then sets a new UserDatabaseHelper as the fragment's userSession
 * and passes the body, and whether an active user exists, to InitResponseParser on the UI thread.
 * The header map, the three buttons and the settings helper are kept here, and the parser is given
 * this object. Failures are only printed.
 */
package app.screens;

import android.widget.Button;


import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ReimbursementInitCallback implements Callback {

    final ReimbursementFragment fragment;
    final Map headers;
    final Button firstButton;
    final Button secondButton;
    final Button thirdButton;
    final SettingsTableHelper session;

    ReimbursementInitCallback(ReimbursementFragment fragment, Map headers, Button firstButton, Button secondButton, Button thirdButton, SettingsTableHelper session) {

        this.fragment = fragment;
        this.headers = headers;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.session = session;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body is read before the detached check, so the response is used up either way.
        String fullResponse = response.body().string(); // response body as text
        // Once the screen is left there is nothing to fill.
        if (fragment.getActivity() == null) {
            return;
        }

        UserDatabaseHelper helper = new UserDatabaseHelper(fragment.getContext());
        fragment.userSession = helper;

        boolean isUserSet = fragment.userSession.getActiveUser() != null;

        fragment.getActivity().runOnUiThread(new InitResponseParser(this, fullResponse, isUserSet));
    }

    @Override
    public void onFailure(Call call, IOException e) {

        e.printStackTrace();
    }
}
