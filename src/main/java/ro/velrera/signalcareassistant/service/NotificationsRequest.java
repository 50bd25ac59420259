/*
 * Fetches the notification list and builds each item from its entry and that entry's click_action
 * object.
 */
package ro.velrera.signalcareassistant.service;

import android.support.v4.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Notifications;
import ro.velrera.signalcareassistant.model.User;

public abstract class NotificationsRequest extends ListRequest<Notifications> {
    protected NotificationsRequest(Fragment host, User account) {
        super(host, account);
    }


    @Override
    public Notifications parseItem(JSONObject json) {
        try {
            // getJSONObject throws if click_action is missing or is not an object. sneakyThrow
            // passes that on unchecked, because parseItem cannot declare it. ResponseCallback
            // still catches it as a JSONException.
            JSONObject clickAction = json.getJSONObject("click_action");
            return new Notification(this, json, clickAction);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    protected String getPath() {
        // No list key is set, so the body is parsed as a bare array.
        return "api/notifications";
    }

    @Override
    protected String getLoadingMessage() {
        return host.getString(R.string.retrieving_notifications);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
