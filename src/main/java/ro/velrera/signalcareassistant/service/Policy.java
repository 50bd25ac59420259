/*
 * Builds a Policies item from one policy JSON object. productType is the only required key.
 * getString throws on a missing key, and sneakyThrow rethrows that unchecked. Every other field
 * uses optString, which falls back when the key is absent, so a sparse entry still produces a
 * Policy.
 */
package ro.velrera.signalcareassistant.service;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.Policies;

class Policy extends Policies {
    final PoliciesRequest owner;
    final JSONObject json;

    Policy(PoliciesRequest owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
        try {
            setPolicyNr(json.optString("policyNr"));
            setCardNr(json.optString("cardNr"));
            setCnp(json.optString("cnp"));
            // With an explicit default: an entry like {"productType":"X"} gets policyType "N".
            setPolicyType(json.optString("policyType","N"));
            setProductType(json.getString("productType"));
            setProductTypeDesc(json.optString("productTypeDesc"));
            setProductTypeDescEn(json.optString("productTypeDescEn"));

            setProductDesc(json.optString("productDesc"));
            setMemberDateFrom(json.optString("memberDateFrom"));
            setMemberDateUntil(json.optString("memberDateUntil"));
            setPackageDesc(json.optString("packageDesc"));
            setAppAllowed(json.optString("appAllowed"));
            setStatus(json.optString("status"));
            // A missing dominantBroker becomes a single space.
            setDominantBroker(json.optString("dominantBroker", " "));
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
