/*
 * Base for authenticated HTTP calls. execute attaches a bearer header built from the account and
 * starts an ApiRequestTask with this instance's callback, then calls onStart. When a response
 * arrives, ResponseCallback passes the body to parseResponse and the result to handleResult, then
 * calls onFinished. Subclasses supply the parsing and the delivery.
 */
package ro.velrera.signalcareassistant.service;

import android.app.Activity;

import java.util.Map;

import org.json.JSONException;

import app.menu.ApiRequestTask;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Callback;

public abstract class ApiRequest<TResponse> {
    protected Activity activity;
    protected User account;
    /**
     * Every execute call on this instance shares one callback.
     */
    private final Callback callback = new ResponseCallback(this);

    protected ApiRequest(Activity activity, User account) {
        this.activity = activity;
        this.account = account;
    }

    protected abstract TResponse parseResponse(String response) throws JSONException;

    protected void onFinished() {
        // to override
    }

    protected abstract void handleResult(TResponse result);

    public void execute(HttpMethod method, String url, Map<String, Object> params, String body) {
        AuthHeaderMap authHeaders = new AuthHeaderMap(this);
        // A non-null body takes precedence and params are passed as null; params are used only
        // when there is no body.
        if (body != null) {
            new ApiRequestTask(activity, callback, null, body, authHeaders, method).execute(url);
        } else {
            new ApiRequestTask(activity, callback, params, authHeaders, method).execute(url);
        }
        // onStart runs after the task's execute call returns, not before the request is handed
        // off.
        onStart();
    }

    protected void onStart() {
        // to override
    }
}
