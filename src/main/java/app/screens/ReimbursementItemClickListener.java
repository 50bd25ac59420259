/*
 * Opens the detail screen of a tapped reimbursement row. It reads the row's id and status id, puts
 * them on the host activity's intent as the reimbursementId and reimbursementStatusId extras, and
 * replaces the current fragment with a new ReimbursementFragment.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.Reimbursement;

class ReimbursementItemClickListener implements AdapterView.OnItemClickListener {
    final ReimbursementListParser listParser;

    ReimbursementItemClickListener(ReimbursementListParser listParser) {
        this.listParser = listParser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the parser bound to the adapter, so the row and the entry
        // match.
        int reimbursementId = ((Reimbursement) this.listParser.listCallback.reimbursements.get(position)).getReimbursementId();
        int reimbursementStatusId = ((Reimbursement) this.listParser.listCallback.reimbursements.get(position)).getReimbursementStatusId();

        System.out.println("I " + position + " reimbId " + reimbursementId);

        ReimbursementFragment fragment = new ReimbursementFragment();
        this.listParser.listCallback.host.getActivity().getIntent().putExtra("reimbursementId", reimbursementId);
        this.listParser.listCallback.host.getActivity().getIntent().putExtra("reimbursementStatusId", reimbursementStatusId);

        // The host activity is cast to Home; any other activity class throws ClassCastException.
        AppUtils.INSTANCE.replaceFragment((Home)this.listParser.listCallback.host.getActivity(), fragment);
    }
}
