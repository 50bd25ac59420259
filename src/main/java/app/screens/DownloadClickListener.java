/*
 * Handles a tap on a reimbursement document. When there is no document or it has no Base64 data
 * yet, it requests the file by id with the given headers and shows a downloading progress dialog;
 * otherwise it runs DocumentViewerRunnable on the UI thread.
 */
package app.screens;

import android.view.View;

import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

class DownloadClickListener implements View.OnClickListener {
    final Map headers;
    final ReimbursementDocument bill;
    final int documentId;
    final ReimbursementFragment outer;

    DownloadClickListener(ReimbursementFragment outer, ReimbursementDocument bill, Map headers, int documentId) {
        this.outer = outer;
        this.bill = bill;
        this.headers = headers;
        this.documentId = documentId;
    }

    @Override
    public void onClick(View view) {
        // A null bill also takes the download path, so documentId alone must identify the file to
        // fetch.
        if (bill == null || bill.getData64() == null) {
            ImageLoadCallback callback = new ImageLoadCallback(this);

            new ApiRequestTask(outer.getActivity(), callback, null , headers, HttpMethod.GET)
                    .execute("https://mobileapi.insurer.example/api/reimbursement/doc/download/" + documentId);
            AppUtils.INSTANCE.showProgressDialog(outer.getContext(), outer.getString(R.string.loading), outer.getString(R.string.downloading_file));
        } else {
            outer.getActivity().runOnUiThread(new DocumentViewerRunnable(this));
        }
    }
}
