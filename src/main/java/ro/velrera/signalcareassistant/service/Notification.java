/*
 * Builds a Notifications item from one list entry and its nested click_action object. date, title,
 * body and type come from the entry, and view, detailId and language come from click_action. The
 * constructor declares JSONException, so a missing key goes back to the caller.
 */
package ro.velrera.signalcareassistant.service;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.model.Notifications;

class Notification extends Notifications {
    final NotificationsRequest owner;
    final JSONObject json;
    final JSONObject clickAction;

    Notification(NotificationsRequest owner, JSONObject json, JSONObject clickAction) throws JSONException {
        this.owner = owner;
        this.json = json;
        this.clickAction = clickAction;
        setInsertDate(json.getString("date"));
        setTitle(json.getString("title"));

        setBody(json.getString("body"));
        setType(json.getString("type"));
        setView(clickAction.getString("view"));
        setDetailedId(clickAction.getString("detailId"));
        setLanguage(clickAction.getString("language"));
    }

}
