/*
 * Builds the JSON body of a payment for one policy: the policy number, the amount as text, a fixed
 * currency and the bills array.
 */
package app.screens;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.Policies;

class PaymentJson extends JSONObject {
        final PolicyAdminFragment.InvoicePaymentTask outer;
        final Policies policy;
        final Float amount;
        final JSONArray bills;
        PaymentJson(PolicyAdminFragment.InvoicePaymentTask outer, Policies policy, Float amount, JSONArray bills) throws JSONException {
            super();
            this.outer = outer;
            this.policy = policy;
            this.amount = amount;
            this.bills = bills;
            put("policyNr", policy.getPolicyNr());
            // The pattern 0.## keeps at most two decimals and drops trailing zeros, and
            // PaymentSymbols fixes the dot separator whatever the device locale: 12.5 becomes
            // "12.5", 7.0 becomes "7" and 3.456 becomes "3.46".
            put("amount", new DecimalFormat("0.##", new PaymentSymbols(this)).format(amount));
            put("currency", "LEI");
            put("bills", bills);
        }
    }
