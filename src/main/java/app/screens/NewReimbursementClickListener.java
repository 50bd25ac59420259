/*
 * Opens a new ReimbursementFragment from the reimbursements list button, or shows a no-connection
 * alert instead when the network is unavailable.
 */
package app.screens;

import android.view.View;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;

class NewReimbursementClickListener implements View.OnClickListener {
    final ReimbursementsFragment fragment;
    NewReimbursementClickListener(ReimbursementsFragment screen) { fragment = screen; }
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.INSTANCE.showAlertDialog(fragment.getActivity(),
                    fragment.getString(R.string.no_connection),
                    fragment.getString(R.string.no_connection_detail));
        } else {
            // A new fragment is created on each click, so no form state from an earlier visit
            // carries over.
            ReimbursementFragment reimbursement = new ReimbursementFragment();
            // fragment.getActivity() must be a Home, or this cast throws ClassCastException.
            AppUtils.INSTANCE.replaceFragment((Home)fragment.getActivity(), reimbursement);
        }
    }
}
