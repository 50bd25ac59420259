/*
 * Fetches the user's policies as a bare JSON array and builds each entry into a Policy.
 */
package ro.velrera.signalcareassistant.service;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Policies;
import ro.velrera.signalcareassistant.model.User;

public abstract class PoliciesRequest extends ListRequest<Policies> {
    public PoliciesRequest(Fragment host, User account) {
        super(host, account);
    }

    @Override
    public Policies parseItem(JSONObject json) {
        return new Policy(this, json);
    }

    @Override
    protected String getPath() {
        return "api/user/policies";
    }

    @Override
    protected String getLoadingMessage() {
        return host.getString(R.string.retrieving_policies);
    }
}
