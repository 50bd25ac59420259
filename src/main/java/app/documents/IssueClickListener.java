/*
 * Opens the detail screen for one appointment row. The appointment's issue number is put on the
 * host activity's intent as the "issueNumber" extra, and the current fragment is then replaced
 * with a new DocumentDetailFragment.
 */
package app.documents;

import android.view.View;

import app.menu.AppUtils;
import app.screens.DocumentDetailFragment;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.Appointment;

class IssueClickListener implements View.OnClickListener {

    final AppointmentAdapter host;
    final Appointment issue;

    IssueClickListener(AppointmentAdapter host, Appointment issue) {
        this.host = host;
        this.issue = issue;
    }

    @Override
    public void onClick(View v) {
        String issueNumber = this.issue.getIssueNumber();
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        // The value goes through the activity's intent instead of fragment arguments, and it is
        // set before the fragment is shown.
        this.host.activity.getIntent().putExtra("issueNumber", issueNumber);
        // The cast requires the adapter's context to be the Home activity.
        AppUtils.INSTANCE.replaceFragment((Home) this.host.getContext(), fragment);

    }
}
