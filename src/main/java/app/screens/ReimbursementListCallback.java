/*
 * Receives the reimbursement list response, reads the body as a string and posts a
 * ReimbursementListParser to the UI thread to parse and show it. Its fields are the state that the
 * parser and the row listener reach through it: host fragment, refresh layout, the list behind the
 * adapter, settings for the language code, root view and two table helpers.
 */
package app.screens;

import android.view.View;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;


import app.database.ReimbursementDocumentsTableHelper;
import app.database.ReimbursementsTableHelper;
import app.menu.AppUtils;

import java.io.IOException;
import java.util.List;

import ro.velrera.signalcareassistant.model.Settings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ReimbursementListCallback implements Callback {
    final ReimbursementsFragment host;
    final SwipyRefreshLayout refreshLayout;
    final List reimbursements;
    final Settings credentials;
    final View rootView;
    final ReimbursementsTableHelper reimbursementStore;
    final ReimbursementDocumentsTableHelper documentStore;

    ReimbursementListCallback(ReimbursementsFragment host, SwipyRefreshLayout refreshLayout, List reimbursements, Settings credentials, View rootView, ReimbursementsTableHelper reimbursementStore, ReimbursementDocumentsTableHelper documentStore) {
        this.host = host;
        this.refreshLayout = refreshLayout;
        this.reimbursements = reimbursements;
        this.credentials = credentials;
        this.rootView = rootView;
        this.reimbursementStore = reimbursementStore;
        this.documentStore = documentStore;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the activity check, so it is consumed even when the screen is
        // gone.
        String responseBody = response.body().string();
        if (this.host.getActivity() == null) {
            return;
        }
        // A one-element array gives the parser a mutable slot for the active total.
        int[] totalCounter = new int[1];
        totalCounter[0] = 0;
        this.host.getActivity().runOnUiThread(new ReimbursementListParser(this, responseBody, totalCounter, response));
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On failure only the dialog and the refresh spinner are stopped; the list is left as it
        // was.
        AppUtils.INSTANCE.dismissProgressDialog();
        e.printStackTrace();
        this.refreshLayout.setRefreshing(false);
    }
}
