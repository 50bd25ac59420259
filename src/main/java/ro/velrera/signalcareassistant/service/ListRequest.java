/*
 * Generic list fetch built on ApiRequest. load builds a GET URL from the subclass path and calls
 * execute, which opens a progress dialog through onStart. When the response arrives, parseResponse
 * turns the body into items, calling onItem for each one. The finished list then goes to
 * onListLoaded, or to onEmpty if it has no items, and onFinished closes the dialog. The
 * showLoading and progressShown flags are set by each load call and read by onStart and
 * onFinished.
 */
package ro.velrera.signalcareassistant.service;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.menu.AppUtils;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

public abstract class ListRequest<TResult> extends ApiRequest {
    protected Fragment host;
    /**
     * showLoading decides whether onStart opens the dialog. progressShown decides whether
     * onFinished dismisses it.
     */
    protected Boolean showLoading = true;
    protected Boolean progressShown = false;

    protected ListRequest(Fragment host, User account) {
        super(host.getActivity(), account);
        this.host = host;
    }

    protected abstract TResult parseItem(JSONObject json);

    @Override
    protected List<TResult> parseResponse(String response) throws JSONException {
        JSONArray jsonArray;

        String listKey = getListKey();
        // A list key means the array sits inside a wrapping object. Without one, the whole body
        // must be a JSON array.
        if (listKey != null) {
            JSONObject json = new JSONObject(response);
            jsonArray = json.getJSONArray(listKey);
        } else {
            jsonArray = new JSONArray(response);
        }

        List<TResult> items = new ArrayList<TResult>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // If one entry fails to parse, the whole list is abandoned, but onItem has already run
            // for the entries before it.
            TResult result = parseItem(jsonArray.getJSONObject(i));
            onItem(result);
            items.add(result);
        }
        return items;
    }

    @Override
    protected void onFinished() {
        // The flag is cleared before dismissing, so a later onFinished call does not dismiss
        // again.
        if (progressShown) {
            progressShown = false;
            AppUtils.INSTANCE.dismissProgressDialog();
        }
    }

    @Override
    protected void handleResult(Object raw) {
        // raw is the List that parseResponse built, so this unchecked cast holds.
        deliverList((List<TResult>) raw);
    }

    public abstract void onListLoaded(List<TResult> list);

    /**
     * The one-argument form also sets progressShown to true.
     */
    public void load(boolean showLoading) {
        load(showLoading, true);
    }

    public void load(boolean showLoading, boolean showProgress) {
        this.showLoading = showLoading;
        this.progressShown = showProgress;
        String url = "https://api.example/" + getPath();
        execute(HttpMethod.GET, url, null, null);
    }

    @Override
    protected void onStart() {
        if (showLoading) {
            AppUtils.INSTANCE.showProgressDialog(host.getContext(),host.getString(R.string.loading),getLoadingMessage());
        }
    }

    public abstract void onItem(TResult item);

    protected void deliverList(List<TResult> list) {
        // On an empty list, onEmpty dismisses the dialog and onListLoaded is skipped.
        // ResponseCallback then still calls onFinished, which dismisses again if progressShown is
        // set.
        if (list.size() > 0) {
            onListLoaded(list);
        } else {
            onEmpty();
        }
    }

    public void onEmpty() {
        AppUtils.INSTANCE.dismissProgressDialog();
    }

    protected abstract String getPath();

    protected abstract String getLoadingMessage();

    /**
     * The default null makes parseResponse treat the body as a bare array.
     */
    protected String getListKey() {
        return null;
    }
}
