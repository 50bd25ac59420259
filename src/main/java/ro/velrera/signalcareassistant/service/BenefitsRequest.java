/*
 * Fetches the benefits list through ListRequest, turning each array entry into a Benefit.
 */
package ro.velrera.signalcareassistant.service;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Benefits;
import ro.velrera.signalcareassistant.model.User;

public abstract class BenefitsRequest extends ListRequest<Benefits> {
    public BenefitsRequest(Fragment host, User account) {
        super(host, account);
    }

    @Override
    public Benefits parseItem(JSONObject json) {
        return new Benefit(this, json);
    }

    @Override
    protected String getPath() {
        return "api/insurance/benefits";
    }

    @Override
    protected String getLoadingMessage() {
        return host.getString(R.string.retrieving_benefits);
    }

    /**
     * The response is an object whose "benefits" key holds the array. ListRequest unwraps it
     * instead of parsing the body as a bare array.
     */
    @Override
    protected String getListKey() {
        return "benefits";
    }
}
