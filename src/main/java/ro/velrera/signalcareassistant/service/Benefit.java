/*
 * Builds a Benefits item from one JSON object of the benefits list. Policy number, type,
 * description, title and member status come from the JSON. The card number comes from the
 * requesting account instead. A missing key makes getString throw JSONException, which sneakyThrow
 * rethrows unchecked, so ResponseCallback's JSONException catch still handles it.
 */
package ro.velrera.signalcareassistant.service;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.Benefits;

class Benefit extends Benefits {
    final BenefitsRequest owner;
    final JSONObject json;

    Benefit(BenefitsRequest owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
        try {
            setPolicyNr(json.getString("policyNr"));
            setTypeId(json.getString("typeId"));
            setDescription(json.getString("description"));
            setTitle(json.getString("title"));
            // Taken from the logged-in account, so every item in one response gets the same card
            // number.
            setUserCardNo(owner.account.getMbrCard());
            setMemberStatus(json.getString("memberStatus"));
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
