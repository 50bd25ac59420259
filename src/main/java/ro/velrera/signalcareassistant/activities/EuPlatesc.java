/*
 * Hosts the card payment screen. On creation it reads the active user from the local database and
 * starts EuPlatescLoadTask to fetch the merchant key. It also provides helpers that work on one
 * ordered field list: hmacSign signs it and buildQueryBytes serialises it, while generateNonce and
 * timestamp produce field values. PaymentWebViewClient ends the screen once the gateway redirects
 * off its own pages, and the final URL decides between the success and failure message.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.database.ByteCodec;
import app.database.UserDatabaseHelper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

public class EuPlatesc extends AppCompatActivity {

    WebView webView;

    private static String BASE_URL = "https://secure.euplatesc.ro/tdsprocess";

    /**
     * Built from BASE_URL, so both share one processing host, and PaymentWebViewClient treats
     * every URL under BASE_URL as still inside the gateway.
     */
    static String PAYMENT_URL = BASE_URL + "/tranzactd.php";

    private static String MIDKEY_URL = "https://mobileapi.insurer.example/api/individual/pay/midkey";

    class PaymentWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any URL outside the gateway base counts as the return redirect:
            // ".../payment-successful" shows success, ".../payment-failed" or anything else shows
            // failure, and either way the activity finishes.
            if (!url.startsWith(BASE_URL)) {
                final boolean paymentSuccessful = url.endsWith("payment-successful");
                showResult(paymentSuccessful);
                finish();
            }
        }
    }

    private void showResult(boolean paymentSuccessful) {
        String message;
        if (paymentSuccessful) {
            message = getString(R.string.payment_successful);
        } else {
            message = getString(R.string.payment_failed);
        }
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    private void fetchMidKey() {
        Context context = getApplicationContext();
        // The active user is read on the calling thread before the task starts; the task receives
        // this activity twice, plus that user.
        User user = new UserDatabaseHelper(context).getActiveUser();
        EuPlatescLoadTask loadTask = new EuPlatescLoadTask(this, this, user);
        loadTask.execute(HttpMethod.GET, MIDKEY_URL, null, null);
    }

    // each value is prefixed by its length, then the whole string is signed with HMAC-MD5
    String hmacSign(List<Pair<String, String>> fields, String key) {
        // Field order matters because values are length-prefixed in list order, e.g. values "10"
        // and "RON" give "2103RON". Any exception, such as a null value or a key ByteCodec cannot
        // decode, makes the method return null.
        try {
            String mac = "";
            for (int i = 0; i < fields.size(); i++) {
                String fieldValue = fields.get(i).second;
                mac += fieldValue.length() + fieldValue;
            }

            Mac HmacMD5 = Mac.getInstance("HmacMD5");
            byte[] keyBytes = ByteCodec.decode(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HmacMD5");
            HmacMD5.init(secretKeySpec);
            byte[] bytes = HmacMD5.doFinal(mac.getBytes());

            return ByteCodec.encode(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins the fields in list order as "k1=v1&k2=v2" with values taken as given. At least one
     * field is required, since an empty list makes fields.get(0) throw.
     */
    byte[] buildQueryBytes(List<Pair<String,String>> fields) {
        Pair<String, String> firstField = fields.get(0);
        String query = firstField.first + "=" + firstField.second;
        for (int i = 1; i < fields.size(); i++) {
            Pair<String, String> field = fields.get(i);
            query += "&" + field.first + "=" + field.second;
        }
        return query.getBytes();

    }

    /**
     * Hashes the current timestamp plus a random double with MD5 and renders the 128-bit digest as
     * lowercase hex; it returns null only if the digest step throws.
     */
    final String generateNonce() {
        try {
            String text = timestamp() + new SecureRandom().nextDouble();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes());
            BigInteger bigInt = new BigInteger(1, digest);
            String nonce = bigInt.toString(16);
            // zero-pad to the full 32 hex chars
            while(nonce.length() < 32) {
                nonce = "0" + nonce;
            }
            return nonce;
        } catch (Exception e) {
            return null;
        }
    }

    final String timestamp() {
        // Fourteen digits, from year down to second, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date now = new Date();
        return sdf.format(now);
    }

    class KeyValue {
        public String key;
        public String value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eu_platesc);
        // The key fetch runs on every creation, including recreation after a configuration change.
        fetchMidKey();
    }
}
