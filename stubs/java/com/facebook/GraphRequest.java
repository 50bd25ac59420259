/** Stand-in for Facebook's GraphRequest: the "me" request answers with the signed-in account's id and e-mail. */
package com.facebook;

import org.json.JSONObject;

public class GraphRequest {
    final AccessToken token;
    final GraphJSONObjectCallback callback;

    GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Runs the callback at once on the calling thread, not later as Facebook's request does.
     */
    public void executeAsync() {
        try {
            callback.onCompleted(new JSONObject().put("id", token.userId).put("email", token.email));
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object);
    }
}
