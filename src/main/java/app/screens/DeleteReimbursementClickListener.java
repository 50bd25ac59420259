/*
 * Sends an authenticated DELETE request for the reimbursement shown in the fragment when its
 * delete control is clicked, and hands the response to a DeleteReimbursementCallback built around
 * this listener.
 */
package app.screens;

import android.view.View;

import app.menu.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

class DeleteReimbursementClickListener implements View.OnClickListener {
    final ReimbursementFragment fragment;
    final User session;

    DeleteReimbursementClickListener(ReimbursementFragment fragment, User session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        DeleteReimbursementCallback callback = new DeleteReimbursementCallback(this);
        Map<String, String> headers = new HashMap();
        headers.put("Authorization", "Bearer " + this.session.getToken());
        // The id is read at click time, so it reflects the fragment's reimbursementId at that
        // moment, not when the listener was made.
        String url = "https://mobileapi.insurer.example/api/reimbursement/remove/" + this.fragment.reimbursementId;
        ApiRequestTask task = new ApiRequestTask(this.fragment.getActivity(), callback, null, headers, HttpMethod.DELETE);
        String[] strArr = new String[1];
        strArr[0] = url;
        task.execute(strArr);
    }
}
