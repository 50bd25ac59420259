/*
 * Reads one invoice from a JSON object into InvoiceData's invoiceId, description, amount and
 * currency fields.
 */
package app.screens;

import org.json.JSONException;
import org.json.JSONObject;

class InvoiceJson extends PolicyAdminFragment.InvoicePaymentTask.InvoiceData {
    final org.json.JSONObject json;
    final PolicyAdminFragment.InvoicePaymentTask outer;

    InvoiceJson(PolicyAdminFragment.InvoicePaymentTask outer, JSONObject json) throws JSONException {
        // InvoiceData is an inner class of InvoicePaymentTask, so its constructor needs the
        // enclosing task, supplied through outer.super().
        outer.super();
        this.outer = outer;
        this.json = json;
        // getString throws JSONException when a key is missing, so all four keys are required and
        // construction fails instead of leaving a field unset.
        invoiceId = json.getString("invoiceId");
        description = json.getString("invoiceDescription");
        amount = json.getString("amount");
        currency = json.getString("currency");
    }
}
