/*
 * Screen that shows the active user's policies and their bills in an expandable list.
 * PoliciesLoader fetches the policies and registers each one in the two maps. It then starts a
 * chain of PolicyDetailsLoader requests, one per policy, which share one policy list and consume
 * it from the front. Bills from each request are filed under their policy. When the list runs out,
 * a BillsAdapter is built over detailsByPolicy and the selected policy's group is expanded.
 * InvoicePaymentTask posts a payment for chosen bills and opens EuPlatesc with the returned
 * invoice.
 */
package app.screens;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import app.database.UserDatabaseHelper;
import app.documents.BillsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.EuPlatesc;
import ro.velrera.signalcareassistant.model.ClinicInfo;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.Policies;
import ro.velrera.signalcareassistant.model.User;
import ro.velrera.signalcareassistant.service.BillsRequest;
import ro.velrera.signalcareassistant.service.PoliciesRequest;
import ro.velrera.signalcareassistant.service.ApiRequest;

public class PolicyAdminFragment extends Fragment {
    /**
     * Keyed by policy number; PolicyDetailsLoader.onItem reads it to find the policy a bill
     * belongs to.
     */
    Map<String, Policies> policiesByNumber = new HashMap<>();
    /**
     * A bill lands here only if its clinic code equals a policy number registered by
     * PoliciesLoader.onItem, which also creates the empty list.
     */
    Map<Policies, List<ClinicInfo>> detailsByPolicy = new HashMap<>();
    ExpandableListAdapter adapter;
    public Policies selectedPolicy;
    ExpandableListView policyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_policy_admin, container, false);
        getActivity().setTitle(getString(R.string.policy_admin));
        User user = new UserDatabaseHelper(getContext()).getActiveUser();
        ((TextView) view.findViewById(R.id.username)).setText(user.getName());
        policyList = (ExpandableListView) view.findViewById(R.id.policies_listView);
        PoliciesLoader loader = new PoliciesLoader(this, user);
        loader.load(true, false);
        return view;
    }

    class PolicyDetailsLoader extends BillsRequest {
        private List<Policies> remainingPolicies;

        public PolicyDetailsLoader(android.support.v4.app.Fragment fragment, User user, List<Policies> policies) {
            // remove(0) takes this loader's policy off the shared list, so the next loader
            // receives the shorter list. An empty list makes remove throw
            // IndexOutOfBoundsException.
            super(fragment, user, policies.remove(0).getPolicyNr());
            remainingPolicies = policies;
        }

        @TargetApi(24)
        private void populateAndExpand() {
            // With policies A, B and C, the first loader takes A. Once done, it sees two left and
            // starts B's loader with load(false, false). That loader sees one left and starts C's
            // loader with load(false, true), so with two or more policies only the final request
            // gets true. C's loader finds none left and builds the adapter.
            int remaining = remainingPolicies.size();
            if (remaining > 0) {
                PolicyDetailsLoader loader =
                        new PolicyDetailsLoader(host, account, remainingPolicies);
                loader.load(false, remaining == 1);
            } else {
                InvoicePaymentTask pay = new InvoicePaymentTask(host.getActivity(), account);
                adapter = new BillsAdapter(PolicyAdminFragment.this.getContext(), policyList, detailsByPolicy, pay);
                this.progressShown = true;

                // -1 keeps every group collapsed when no policy is selected or when indexOfGroup
                // returns a negative index.
                int position = -1;
                if (selectedPolicy != null) {
                    position = ((BillsAdapter) adapter).indexOfGroup(selectedPolicy);
                }

                if (position >= 0) {
                    policyList.expandGroup(position);
                }
            }
        }

        @TargetApi(24)
        @Override
        public void onListLoaded(List<ClinicInfo> list) {
            // onEmpty does the same, so a policy without bills still moves the chain on.
            populateAndExpand();
        }

        @Override
        public void onItem(ClinicInfo item) {
            Policies policy = policiesByNumber.get(item.getClinicCode());
            detailsByPolicy.get(policy).add(item);
        }

        @Override
        public void onEmpty() {
            populateAndExpand();
        }
    }

    class PoliciesLoader extends PoliciesRequest {
        public PoliciesLoader(Fragment fragment, User user) {
            super(fragment, user);
        }

        @Override
        public void onListLoaded(List<Policies> list) {
            PolicyDetailsLoader loader = new PolicyDetailsLoader(host, account, list);
            loader.load(true, false);
        }

        @Override
        public void onItem(Policies item) {
            // Registers the policy under its number with an empty bill list; the detail loaders
            // rely on this for every policy they fetch bills for.
            policiesByNumber.put(item.getPolicyNr(), item);
            detailsByPolicy.put(item, new ArrayList<>());
        }

        @Override
        protected String getPath() {
            return "api/individual/policies";
        }
    }

    /**
     * payInvoice sends the request, parseResponse turns the reply into InvoiceData, and
     * handleResult opens EuPlatesc with it.
     */
    public class InvoicePaymentTask extends ApiRequest<PolicyAdminFragment.InvoicePaymentTask.InvoiceData> {
        protected InvoicePaymentTask(Activity activity, User account) {
            super(activity, account);
        }

        @Override
        protected InvoicePaymentTask.InvoiceData parseResponse(String body) throws JSONException {
            JSONObject json = new JSONObject(body);
            // A body that is not a JSON object throws JSONException here.
            return new InvoiceJson(this, json);
        }

        public void showMessage(int stringId) {
            Toast.makeText(activity, PolicyAdminFragment.this.getString(stringId), Toast.LENGTH_LONG).show();
        }

        @Override
        protected void handleResult(PolicyAdminFragment.InvoicePaymentTask.InvoiceData obj) {
            Intent result = new InvoiceIntent(this, PolicyAdminFragment.this.getActivity(), EuPlatesc.class, obj);
            PolicyAdminFragment.this.startActivity(result);
        }

        /**
         * An empty bills list still sends the payment, with an empty invoices array.
         */
        public void payInvoice(Policies policy, List<ClinicInfo> bills, Float amount)
                throws JSONException {
            JSONArray invoices = new JSONArray();
            for (ClinicInfo bill : bills) {
                invoices.put(new BillJson(this, bill));
            }

            JSONObject json = new PaymentJson(this, policy,
                    amount,
                    invoices);
            String body = json.toString();
            String url = "https://mobileapi.example//api/individual/pay/invoice";

            execute(HttpMethod.POST, url, null, body);
        }

        public class InvoiceData {
            public String invoiceId;
            public String description;
            public String amount;
            public String currency;
        }
    }
}
