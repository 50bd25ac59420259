/*
 * Checks bill payment. The policy admin screen groups bills by policy; the test ticks every
 * payable bill of policy P100 and taps its pay icon. It then checks the intent passed to the
 * EuPlatesc activity and the form that activity posts to its WebView, including an HMAC-MD5
 * signature over the fields. A second test feeds a page-start event to the activity's
 * WebViewClient, then removes the server's key so that a new activity refuses to set up the page.
 */
package app.screens;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.lang.reflect.Proxy;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.EuPlatesc;
import ro.velrera.signalcareassistant.model.ClinicInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PolicyAdminFragmentTest extends AppTest {

    @Test
    public void paysSelectedBillsThroughEuPlatesc() throws Exception {
        startHome();
        home.findViewById(R.id.home_policy_admin).performClick();
        waitFor(() -> shownFragment(PolicyAdminFragment.class) != null
                && ((ExpandableListView) home.findViewById(R.id.policies_listView)).getExpandableListAdapter() != null);
        ExpandableListView list = home.findViewById(R.id.policies_listView);
        ExpandableListAdapter bills = list.getExpandableListAdapter();
        // Four groups are expected, and the P100 group is found by the clinic code of its first
        // child rather than by its position.
        assertEquals(4, bills.getGroupCount());
        int group = -1;
        for (int g = 0; g < bills.getGroupCount(); g++) {
            ClinicInfo first = (ClinicInfo) bills.getChild(g, 0);
            if (first != null && first.getClinicCode().equals("P100")) group = g;
        }
        // Three bills belong to P100. Only rows whose checkbox is visible are ticked, so bills
        // that cannot be paid stay out of the 200.5 sum checked below.
        assertEquals(3, bills.getChildrenCount(group));
        list.expandGroup(group);
        for (int c = 0; c < 3; c++) {
            View row = bills.getChildView(group, c, false, null, list);
            if (row.findViewById(R.id.checkBox).getVisibility() == View.VISIBLE) row.findViewById(R.id.checkBox).performClick();
        }
        bills.getGroupView(group, true, null, list).findViewById(R.id.payImage).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent invoice = shadowOf(home).getNextStartedActivity();
        assertEquals(EuPlatesc.class.getName(), invoice.getComponent().getClassName());
        assertEquals("200.5", invoice.getStringExtra("amount"));

        EuPlatesc payment = Robolectric.buildActivity(EuPlatesc.class, invoice).create().get();
        WebView web = payment.findViewById(R.id.webView);
        // The WebView delegates to its hidden mProvider field. That field is swapped for a dynamic
        // proxy that records the URL and body of postUrl and forwards every call to the real
        // provider, which makes the posted form observable.
        Object provider = ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = Class.forName("android.webkit.WebViewProvider");
        String[] posted = new String[2];
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("postUrl")) {
                posted[0] = (String) a[0];
                posted[1] = new String((byte[]) a[1]);
            }
            return m.invoke(provider, a);
        }));
        // The activity posts the form on its own, so the test polls until the proxy has captured a
        // body.
        waitFor(() -> posted[1] != null);
        assertTrue(posted[0].startsWith("https://secure.euplatesc.ro/"));
        // Fields are split on &, so the checks depend on their order: amount first, invoice id
        // third, merchant id fifth, and the hash eighth.
        String[] form = posted[1].split("&");
        assertEquals("amount=200.5", form[0]);
        assertEquals("invoice_id=" + invoice.getStringExtra("invoiceId"), form[2]);
        assertEquals("merch_id=44840981234", form[4]);
        // Rebuilds the signature input from the first seven values, each preceded by its length.
        // For example, amount=200.5 contributes 5200.5. The hex-encoded HMAC-MD5 of that string
        // must equal the posted fp_hash.
        StringBuilder signed = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            String value = form[i].substring(form[i].indexOf('=') + 1);
            signed.append(value.length()).append(value);
        }
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(HexFormat.of().parseHex("00112233445566778899AABBCCDDEEFF"), "HmacMD5"));
        assertEquals("fp_hash=" + HexFormat.of().formatHex(mac.doFinal(signed.toString().getBytes())), form[7]);
    }

    @Test
    public void paymentPageShowsTheOutcomeAndRefusesAFailedKeyReply() {
        startHome();
        Intent intent = new Intent(home, EuPlatesc.class).putExtra("amount", "10").putExtra("currency", "RON");
        EuPlatesc payment = Robolectric.buildActivity(EuPlatesc.class, intent).create().get();
        WebView web = payment.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getWebViewClient() != null);
        // Simulates the page reaching the success URL; the activity must toast success and finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://app.ro/payment-successful", null);
        assertEquals(home.getString(R.string.payment_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());

        // With midkey removed from the server state, the key request fails, so the second activity
        // toasts an error and never installs a WebViewClient.
        server.state().remove("midkey");
        EuPlatesc refused = Robolectric.buildActivity(EuPlatesc.class, intent).create().get();
        waitFor(() -> home.getString(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) refused.findViewById(R.id.webView)).getWebViewClient());
    }
}
