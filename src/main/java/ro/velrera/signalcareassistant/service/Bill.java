/*
 * Maps one bill JSON object onto ClinicInfo setters field by field. policyNr goes to the clinic
 * code, billNr to the city name, amount to the phone, and so on down to isOverdueBill in the
 * specialty. Code reading these items must use this mapping. Every key is required, and a missing
 * one is rethrown unchecked as a JSONException.
 */
package ro.velrera.signalcareassistant.service;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.ClinicInfo;

class Bill extends ClinicInfo {
    final BillsRequest owner;
    final JSONObject json;


    Bill(BillsRequest owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
        try {
            setClinicCode(json.getString("policyNr"));
            setCityName(json.getString("billNr"));
            setStreet(json.getString("billRef"));
            // getString also accepts non-string values such as a numeric amount or a boolean flag
            // and returns their text.
            setPhone(json.getString("amount"));
            setZipCode(json.getString("currency"));
            setRegion(json.getString("billStatusDescr"));
            setEmail(json.getString("billStatusCode"));
            setWebsite(json.getString("dueDate"));
            setClinicName(json.getString("allowPay"));
            setSpecialty(json.getString("isOverdueBill"));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
