package app.menu;

import android.app.Activity;

import java.util.Map;

import ro.velrera.signalcareassistant.model.HttpMethod;

import okhttp3.Callback;

/**
 * An ApiRequestTask whose map, JSONArrays included, goes as the JSON body.
 */
public class JsonRequestTask extends ApiRequestTask {

	public JsonRequestTask(Activity activity, Callback callback, Map<String, ?> params, Map<String, ?> headers, HttpMethod method) {
		super(activity, callback, params, headers, method);
	}
}
