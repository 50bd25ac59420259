package app.menu;

import android.app.Activity;

import java.util.Map;

import d.g_2;
import ro.velrera.signalcareassistant.model.HttpMethod;

/**
 * An ApiRequestTask whose map, JSONArrays included, goes as the JSON body.
 */
public class JsonRequestTask extends ApiRequestTask {

	public JsonRequestTask(Activity activity, g_2 callback, Map<String, ?> params, Map<String, ?> headers, HttpMethod method) {
		super(activity, callback, params, headers, method);
	}
}
