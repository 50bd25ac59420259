/*
 * Builds an Attachment from one document JSON object. id, name, typeId, policyNr and memberStatus
 * are all required. A missing key is rethrown unchecked as a JSONException.
 */
package ro.velrera.signalcareassistant.service;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.Attachment;

class Document extends Attachment {
    final DocumentsRequest owner;
    final JSONObject json;

    Document(DocumentsRequest owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
        try {
            setId(json.getString("id"));
            setName(json.getString("name"));
            // getInt accepts a number or a numeric string. Any other value throws JSONException.
            setTypeId(json.getInt("typeId"));
            setPolicyNr(json.getString("policyNr"));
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
