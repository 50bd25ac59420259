/*
 * Receives the reply for one reimbursement and passes it to ReimbursementLoader on the UI thread.
 * It holds the title view, the five attachment buttons, the selected user, a cache map and the
 * settings helper, and the loader reaches all of them through its parent field. Before posting the
 * loader, it replaces the fragment's userSession with a new helper and records whether an active
 * user exists.
 */
package app.screens;

import android.widget.Button;
import android.widget.TextView;


import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.AppUtils;

import java.io.IOException;
import java.util.Map;

import ro.velrera.signalcareassistant.model.User;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ReimbursementCallback implements Callback {
    final ReimbursementFragment fragment;
    final TextView title;
    final Button button1;
    final Button button2;
    final Button button3;
    final Button button4;
    final Button button5;
    final User user;
    /**
     * Raw map that the loader passes on to setupFileView and to each ApiRequestTask it creates for
     * document downloads.
     */
    final Map cache;
    final SettingsTableHelper repository;

    ReimbursementCallback(ReimbursementFragment fragment,
                          TextView title,
                          Button button1,
                          Button button2,
                          Button button3,
                          Button button4,
                          Button button5,
                          User user,
                          Map cache,
                          SettingsTableHelper repository) {
        this.fragment = fragment;
        this.title = title;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.user = user;
        this.cache = cache;
        this.repository = repository;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String responseData = response.body().string();
        // A detached fragment drops the reply before any session, logging or dialog work.
        if (fragment.getActivity() == null) {
            return;
        }
        // userSession is replaced on every reply. The loader uses this instance, so the assignment
        // must happen before the loader is posted.
        fragment.userSession = new UserDatabaseHelper(fragment.getContext());
        boolean hasSession = fragment.userSession.getActiveUser() != null;
        AppUtils.INSTANCE.logApiResponse(call, responseData);
        fragment.getActivity().runOnUiThread(new ReimbursementLoader(this, responseData, hasSession));
        // Runs on the callback thread right after posting, so it can happen before the loader
        // runs. The loader opens its own dialog while it handles the documents.
        AppUtils.INSTANCE.dismissProgressDialog();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
