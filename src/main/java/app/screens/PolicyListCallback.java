/*
 * Fills the reimbursement form's policy picker from a JSON array of policies. Each entry becomes a
 * Policies object and is offered only when it is active, reimbursable, and its membership end date
 * lies within 365 days of now in either direction. The labels are copied into pickerItems, wrapped
 * in a SpinnerAdapter and set on the spinner on the UI thread, which also dismisses the progress
 * dialog. Any exception while parsing dismisses the dialog. A non-200 status or a network failure
 * does not dismiss it here.
 */
package app.screens;

import com.facebook.FacebookSdk;


import app.documents.SpinnerAdapter;
import app.menu.AppUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.Policies;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PolicyListCallback implements Callback {
    final ReimbursementFragment claimForm;

    PolicyListCallback(ReimbursementFragment claimForm) {
        this.claimForm = claimForm;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            int statusCode = response.code();
            if (statusCode == 200) {
                JSONArray responseJson;

                responseJson = new JSONArray(body);
                for (int i = 0; i < responseJson.length(); i++) {
                    JSONObject entry = responseJson.getJSONObject(i);
                    Policies policy = new Policies();
                    policy.setCardNr(entry.getString("cardNr"));
                    policy.setProductDesc(entry.getString("productDesc"));
                    policy.setStatus(entry.getString("status"));
                    policy.setRmbAllowed(entry.getString("rmbAllowed"));
                    policy.setMemberDateUntil(entry.getString("memberDateUntil"));
                    policy.setPolicyNr(entry.getString("policyNr"));

                    final Date currentTime = new Date();
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);

                    final String convertedTime = policy.getMemberDateUntil();
                    Date dateMembershipUntil = dateFormat.parse(convertedTime);

                    // Example: an end date 30 days ahead gives about +30 and one 30 days past
                    // about -30. convert truncates toward zero, and the abs check below accepts
                    // both.
                    long diff = dateMembershipUntil.getTime() - currentTime.getTime();

                    long diffinDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                    // rmbAllowed must be exactly the text "1.0" and status exactly "A"; any other
                    // spelling excludes the policy.
                    if (policy.getStatus().equals("A") &&
                            policy.getRmbAllowed().equals("1.0") &&
                            Math.abs(diffinDays) < 365) {
                        this.claimForm.pickerLabels.add(policy.getProductDesc() + " - \n" + policy.getPolicyNr());
                    }
                    // Rebuilt after every entry, so after the loop it holds all accepted labels,
                    // appended to whatever pickerLabels already held. An empty array leaves
                    // pickerItems unchanged.
                    claimForm.pickerItems = claimForm.pickerLabels.toArray(new String[claimForm.pickerLabels.size()]);
                }
                SpinnerAdapter adp = new SpinnerAdapter(FacebookSdk.getApplicationContext(), claimForm.pickerItems);
                // With no spinner, the adapter is not used and the progress dialog is not
                // dismissed here.
                if (this.claimForm.policySpinner != null) {
                    this.claimForm.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            claimForm.policySpinner.setAdapter(adp);
                            AppUtils.INSTANCE.dismissProgressDialog();
                        }
                    });


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, IOException ioe) {
        ioe.printStackTrace();
    }
}
