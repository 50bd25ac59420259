/*
 * Turns the JSON reply of an ApiRequest into a payment form. handleResult reads the amount,
 * currency, invoice id and description from the intent that started EuPlatesc, adds the reply's
 * mid, a timestamp and a nonce, then signs them with the reply's key. The signed fields are posted
 * as bytes to EuPlatesc.PAYMENT_URL inside the activity's web view, whose client is set first.
 */
package ro.velrera.signalcareassistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.User;
import ro.velrera.signalcareassistant.service.ApiRequest;

/**
 * Fetches the merchant id and hex key, signs the invoice that EuPlatesc was started with and posts
 * the signed form into its web view.
 */
class EuPlatescLoadTask extends ApiRequest<JSONObject> {

    final EuPlatesc payment;

    EuPlatescLoadTask(EuPlatesc payment, Activity activity, User account) {
        super(activity, account);
        this.payment = payment;
    }

    @Override
    protected JSONObject parseResponse(String response) throws JSONException {
        // A reply that is not a JSON object makes this throw JSONException.
        return new JSONObject(response);
    }

    @Override
    protected void handleResult(JSONObject midKey) {
        // A missing extra gives a null value in its pair.
        Intent intent = payment.getIntent();
        List<Pair<String, String>> fields = new ArrayList<>();
        fields.add(new Pair<>("amount", intent.getStringExtra("amount")));
        fields.add(new Pair<>("curr", intent.getStringExtra("currency")));
        fields.add(new Pair<>("invoice_id", intent.getStringExtra("invoiceId")));
        fields.add(new Pair<>("order_desc", intent.getStringExtra("description")));
        fields.add(new Pair<>("merch_id", midKey.optString("mid")));
        fields.add(new Pair<>("timestamp", payment.timestamp()));
        fields.add(new Pair<>("nonce", payment.generateNonce()));
        // The hash signs the seven fields above; it is added after them.
        String hash = payment.hmacSign(fields, midKey.optString("key"));
        fields.add(new Pair<>("fp_hash", hash));
        payment.webView = (WebView) payment.findViewById(R.id.webView);
        // The client is set before postUrl so that the first page load already goes through
        // PaymentWebViewClient.
        payment.webView.setWebViewClient(payment.new PaymentWebViewClient());
        payment.webView.postUrl(EuPlatesc.PAYMENT_URL, payment.buildQueryBytes(fields));
    }
}
