/*
 * Receives the policy card list for the appointment form, keeps the policies that pass the status,
 * app and date checks, and fills the fragment's policy spinner with them. Each kept policy adds a
 * display label to suggestionsList and its policy number to historyList at the same index. Both
 * lists are copied into the policyCodes and policyNumbers arrays. The adapter is built here but
 * attached on the UI thread through SetAdapterRunnable.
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

class CardListCallback implements Callback {

    final NewAppointmentFragment owner;


    CardListCallback(NewAppointmentFragment f) {
        this.owner = f;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            // A non-200 status leaves the lists and the spinner unchanged, and this method does
            // not dismiss the progress dialog.
            if (response.code() == 200) {
                JSONArray cards = new JSONArray(body);

                for (int i = 0; i < cards.length(); ++i) {
                    JSONObject cardJson = cards.getJSONObject(i);
                    Policies policy = new Policies();
                    policy.setCardNr(cardJson.getString("cardNr"));
                    policy.setProductDesc(cardJson.getString("productDesc"));
                    policy.setStatus(cardJson.getString("status"));
                    policy.setMemberDateUntil(cardJson.getString("memberDateUntil"));
                    policy.setAppAllowed(cardJson.getString("appAllowed"));
                    policy.setPolicyNr(cardJson.getString("policyNr"));
                    Date now = new Date();
                    String memberDateUntil = policy.getMemberDateUntil();
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
                    // memberDateUntil must be in dd.MM.yyyy form. Any other form throws, and the
                    // catch then skips every remaining card as well as the spinner update.
                    Date untilDate = format.parse(memberDateUntil);
                    long days = untilDate.getTime();
                    days -= now.getTime();
                    // Whole days between now and the end date, truncated toward zero. An end date
                    // 400 days ahead gives 400 and is dropped, while one 30 days past gives -30
                    // and is kept.
                    days = TimeUnit.DAYS.convert(days, TimeUnit.MILLISECONDS);
                    // Only active policies allowed in the app and within a year of their end date
                    if (policy.getStatus().equals("A") && policy.getAppAllowed().equals("1.0") && Math.abs(days) < 365L) {
                        this.owner.suggestionsList.add(policy.getProductDesc() + " - \n" + policy.getPolicyNr());
                        this.owner.historyList.add(cardJson.getString("policyNr"));
                    }

                    // Rebuilt after every card, kept or not, so the arrays match the lists once
                    // the loop ends.
                    this.owner.policyCodes = this.owner.suggestionsList.toArray(new String[this.owner.suggestionsList.size()]);
                    this.owner.policyNumbers = this.owner.historyList.toArray(new String[this.owner.historyList.size()]);
                }

                // When the array holds no cards, the loop never runs and policyCodes keeps
                // whatever value it had before this response.
                SpinnerAdapter adapter = new SpinnerAdapter(FacebookSdk.getApplicationContext(), this.owner.policyCodes);
                // A null spinner skips the update, but the lists and arrays have already been
                // filled.
                if (this.owner.policySpinner != null) {
                    this.owner.getActivity().runOnUiThread(new SetAdapterRunnable(this, adapter));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // Network failures are only logged, and the progress dialog is not dismissed here.
        exception.printStackTrace();
    }
}
