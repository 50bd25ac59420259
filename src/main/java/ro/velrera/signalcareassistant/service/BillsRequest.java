/*
 * Fetches the bills of one policy. The policy number given at construction becomes part of the
 * request path.
 */
package ro.velrera.signalcareassistant.service;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ClinicInfo;
import ro.velrera.signalcareassistant.model.User;

public abstract class BillsRequest extends ListRequest<ClinicInfo> {

    protected String policyNr;

    protected BillsRequest(Fragment host, User account, String policyNr) {
        super(host, account);
        this.policyNr = policyNr;
    }

    @Override
    public ClinicInfo parseItem(JSONObject json) {
        return new Bill(this, json);
    }

    @Override
    protected String getPath() {
        return "/api/individual/policies/" + policyNr + "/bills";
    }

    @Override
    protected String getLoadingMessage() {
        return host.getString(R.string.retrieving_bills);
    }
}
