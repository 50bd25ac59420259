/*
 * Fetches the documents attached to one policy. The body is parsed as a bare JSON array, since
 * there is no list key.
 */
package ro.velrera.signalcareassistant.service;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Attachment;
import ro.velrera.signalcareassistant.model.User;

public abstract class DocumentsRequest extends ListRequest<Attachment> {

    private String policyNr;

    protected DocumentsRequest(Fragment host, User account, String policyNr) {
        super(host, account);
        this.policyNr = policyNr;
    }

    @Override
    public Attachment parseItem(JSONObject json) {
        return new Document(this, json);
    }

    @Override
    protected String getPath() {
        return "api/document/policies/" + policyNr;
    }

    @Override
    protected String getLoadingMessage() {
        return host.getString(R.string.retrieving_documents);
    }
}
