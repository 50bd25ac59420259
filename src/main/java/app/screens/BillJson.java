/*
 * Builds the JSON object for one bill from a ClinicInfo, putting its city name, street, phone and
 * zip code under the keys billNr, billRef, amount and currency.
 */
package app.screens;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.ClinicInfo;

class BillJson extends JSONObject {
    final ClinicInfo bill;
    final PolicyAdminFragment.InvoicePaymentTask outer;
    BillJson(PolicyAdminFragment.InvoicePaymentTask outer, ClinicInfo bill) throws JSONException {
        super();
        this.outer = outer;
        this.bill = bill;
        put("billNr", bill.getCityName());
        put("billRef", bill.getStreet());
        put("amount", bill.getPhone());
        put("currency", bill.getZipCode());
    }
}
