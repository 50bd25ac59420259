/*
 * Specializes BasePolicyAdapter, with policies as the groups and pairs of strings as the children.
 * It supplies both row layouts and binds each pair into two text views. On top of the base group
 * binding, it shows extra details for one kind of policy and wires the admin button of expanded
 * groups.
 */
package app.documents;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Policies;

public class PolicyGroupAdapter extends BasePolicyAdapter<Pair<String, String>> {

	/**
	 * Holds the button of the last group bound while expanded.
	 */
	private ImageView adminButton = null;
	/**
	 * Compared by reference in bindGroup; while it is null, every expanded group gets an admin
	 * click listener.
	 */
	private Policies selectedPolicy = null;

	public PolicyGroupAdapter(Context context, ExpandableListView docsList,
			Map<Policies, List<Pair<String, String>>> map) {
		super(context, docsList, map);
	}

	@Override
	protected int getGroupLayout() {
		return R.layout.list_group_policies;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.list_item;
	}

	@Override
	protected void bindChild(View view, Pair<String, String> data) {
		TextView insuredFirst = view.findViewById(R.id.expandedListItemNo1);
		insuredFirst.setText(data.first);
		TextView insuredSecond = view.findViewById(R.id.expandedListItemNo2);
		insuredSecond.setText(data.second);
	}

	@Override
	protected void bindGroup(View convertView, Policies p, boolean isExpanded) {
		// The base binding runs first, and the policy-specific parts are layered on top of it.
		super.bindGroup(convertView, p, isExpanded);
		RelativeLayout details = convertView.findViewById(R.id.groupDetails);
		// Details appear only for an expanded group whose policy type is "I" and whose dominantBroker
		// is the string "0.0"; otherwise they are removed from layout.
		details.setVisibility(isExpanded && p.getPolicyType().equals("I")
				&& p.getDominantBroker().equals("0.0")?View.VISIBLE:View.GONE);
		// A collapsed group gets no new listener here.
		if(isExpanded && ( this.selectedPolicy == p || this.selectedPolicy == null) ) {
			adminButton = convertView.findViewById(R.id.policyAdmin);
			adminButton.setOnClickListener(new PolicyClickListener(this, p));
		}
	}

}
