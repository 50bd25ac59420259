package app.menu;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.database.UserDatabaseHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

/**
 * Sends one request off the UI thread. The params map goes as a JSON body unless a raw body is
 * given. The callback reads the response itself; with no callback the response is returned (null
 * on failure). A 401 refreshes the token and replays the request with the stored new one.
 */
public class ApiRequestTask extends AsyncTask<String, Void, Response> {
	static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	final Activity activity;
	private final Callback callback;
	private final String body;
	private final Map<String, ?> headers;
	private final HttpMethod method;

	public ApiRequestTask(Activity activity, Callback callback, Map<String, ?> params, Map<String, ?> headers, HttpMethod method) {
		this(activity, callback, params, null, headers, method);
	}

	public ApiRequestTask(Activity activity, Callback callback, Map<String, ?> params, String body, Map<String, ?> headers, HttpMethod method) {
		this.activity = activity;
		this.callback = callback;
		this.body = body != null ? body : params != null ? new JSONObject(params).toString() : null;
		this.headers = headers;
		this.method = method;
	}

	/**
	 * The api.url system property, when set, replaces the scheme, host and port of the url.
	 */
	static String apiUrl(String url) {
		String base = System.getProperty("api.url");
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return base == null ? url : base + (path < 0 ? "" : url.substring(path));
	}

	@Override
	protected Response doInBackground(String... urls) {
		Request.Builder request = new Request.Builder().url(apiUrl(urls[0]));
		if (headers != null) {
			for (Map.Entry<String, ?> header : headers.entrySet()) {
				request.header(header.getKey(), String.valueOf(header.getValue()));
			}
		}
		String content = body != null ? body : "";
		switch (method) {
			case POST: request.post(RequestBody.create(JSON, content)); break;
			case PUT: request.put(RequestBody.create(JSON, content)); break;
			case DELETE: request.delete(body == null ? null : RequestBody.create(JSON, body)); break;
			default: request.get();
		}
		return executeWithToken(request, new UserDatabaseHelper(activity), new OkHttpClient());
	}

	Response executeWithToken(Request.Builder request, UserDatabaseHelper userStore, OkHttpClient client) {
		User user = userStore.getActiveUser();
		if (user != null && headers != null && String.valueOf(headers.get("Authorization")).startsWith("Bearer")) {
			// A replay after a refresh finds the new token only in the database.
			request.header("Authorization", "Bearer " + user.getToken());
		}
		Call call = client.newCall(request.build());
		try {
			Response response = call.execute();
			if (response.code() == 401 && user != null && user.getRefreshToken() != null) {
				response.close();
				Map<String, Object> params = new HashMap<>();
				params.put("grant_type", "refresh_token");
				params.put("refresh_token", user.getRefreshToken());
				ApiRequestTask tokenCall = new ApiRequestTask(activity, null, params, null, HttpMethod.POST);
				activity.runOnUiThread(new TokenRefreshRunnable(this, tokenCall, userStore, request, client));
				return null;
			}
			if (callback == null) {
				return response.code() / 100 == 2 ? response : null;
			}
			callback.onResponse(call, response);
			return response;
		} catch (IOException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ShowToastRunnable(this, R.string.no_connection));
			if (callback != null) {
				callback.onFailure(call, e);
			}
			return null;
		}
	}
}
