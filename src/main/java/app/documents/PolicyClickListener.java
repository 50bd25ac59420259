/*
 * Opens policy administration for one policy. The policy is handed to a new PolicyAdminFragment
 * through its selectedPolicy field before that fragment replaces the current screen.
 */
package app.documents;

import android.view.View;

import app.menu.AppUtils;
import app.screens.PolicyAdminFragment;

import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.Policies;

class PolicyClickListener implements View.OnClickListener {

	final PolicyGroupAdapter adapter;
	final Policies policy;

	PolicyClickListener(PolicyGroupAdapter adapter, Policies policy) {
		this.adapter = adapter;
		this.policy = policy;
	}

	@Override
	public void onClick(View v) {
		PolicyAdminFragment fragment = new PolicyAdminFragment();
		// The field is set before the replace, so the fragment has its policy when it is shown.
		fragment.selectedPolicy = policy;
		// The cast requires the adapter's context to be the Home activity.
		AppUtils.INSTANCE.replaceFragment((Home) this.adapter.context,
				fragment);

	}
}
