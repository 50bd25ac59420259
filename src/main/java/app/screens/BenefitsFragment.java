/*
 * Shows the active user's benefits grouped under their policies in an expandable list. Loading
 * runs in two stages. BenefitGroupsCallback receives each policy, indexes it by policy number in
 * modelsById and gives it an empty benefit list in itemsByModel. Once the policy list has loaded,
 * it starts BenefitItemsCallback, whose onItem files each benefit under the policy with the same
 * number. The two maps are the state both callbacks share, so benefits are grouped only after
 * policies have arrived, and either stage reporting empty shows the no_benefits text.
 */
package app.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.documents.BenefitsAdapter;
import app.database.UserDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Benefits;
import ro.velrera.signalcareassistant.model.Policies;
import ro.velrera.signalcareassistant.model.User;
import ro.velrera.signalcareassistant.service.BenefitsRequest;
import ro.velrera.signalcareassistant.service.PoliciesRequest;

public class BenefitsFragment extends Fragment {

    /**
     * Keyed by policy number so that a benefit's getPolicyNr() can find the policy object it
     * belongs to.
     */
    private Map<String, Policies> modelsById = new HashMap<>();
    /**
     * Keyed by the Policies objects stored in modelsById, so grouping depends on those same
     * instances; the adapter is built from this map.
     */
    private Map<Policies, List<Benefits>> itemsByModel = new HashMap<>();

    private ExpandableListAdapter adapter;
    private ExpandableListView listView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_benefits, container, false);

        User user = new UserDatabaseHelper(getContext()).getActiveUser();

        emptyView = (TextView) view.findViewById(R.id.no_benefits);
        getActivity().setTitle(getString(R.string.myBenefits));

        listView = (ExpandableListView) view.findViewById(R.id.expandableListViewBenefits);

        ((TextView) view.findViewById(R.id.usernameB)).setText(user.getName());

        // Benefits are requested only from this callback's onListLoaded, after every policy has
        // gone through onItem.
        BenefitGroupsCallback callback = new BenefitGroupsCallback(this, user);
        callback.load(true, false);

        return view;
    }


    class BenefitItemsCallback extends BenefitsRequest{
        public BenefitItemsCallback(android.support.v4.app.Fragment fragment, User user) {
            super(fragment, user);
        }

        @Override
        public void onListLoaded(List<Benefits> list) {
            // Built after every benefit has passed through onItem. The empty text is hidden
            // whenever at least one policy exists, even if that policy's benefit list is empty.
            adapter = new BenefitsAdapter(getContext(), listView, itemsByModel);
            if (itemsByModel.size() > 0)
                try {
                    emptyView.setVisibility(View.GONE);
                } catch (Exception e) { }
        }

        @Override
        public void onItem(Benefits item) {
            // A benefit whose policy number matches no indexed policy gets null here; the list
            // lookup below then throws and the catch drops that benefit.
            Policies model = modelsById.get(item.getPolicyNr());
            try {
                itemsByModel.get(model).add(item);
            }
            catch (Exception e) { }
        }

        @Override
        public void onEmpty() {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    class BenefitGroupsCallback extends PoliciesRequest {
        public BenefitGroupsCallback(Fragment fragment, User user) {
            super(fragment, user);
        }

        @Override
        public void onListLoaded(List<Policies> list) {
            // Passes this request's host and account on to the benefits stage.
            BenefitItemsCallback itemsCallback = new BenefitItemsCallback(host, account);
            itemsCallback.load(true);
        }

        @Override
        public void onItem(Policies item) {
            // A repeated policy number replaces the earlier entry here, so later benefits with
            // that number go to the last policy seen.
            modelsById.put(item.getPolicyNr(), item);
            itemsByModel.put(item, new ArrayList<Benefits>());
        }

        @Override
        public void onEmpty() {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
