/*
 * Requests new tokens through tokenCall, waiting at most 10 seconds, and on a response writes the
 * new access and refresh tokens to every stored user before replaying the original request on a
 * new thread through RetryRequestRunnable. A null response counts as expired credentials: the user
 * sees a toast, is signed out of Google or Facebook according to the active user's login mode, the
 * local database is deleted and Login starts while the current activity finishes. Timeouts,
 * interruptions, execution, JSON and I/O errors end in an error toast instead.
 */
package app.menu;

import android.content.Intent;
import android.widget.Toast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.UserDatabaseHelper;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.activities.Login;
import ro.velrera.signalcareassistant.model.User;

import com.facebook.login.LoginManager;

class TokenRefreshRunnable implements Runnable {
	final ApiRequestTask owner;
	final ApiRequestTask tokenCall;
	final UserDatabaseHelper userStore;
	final Request.Builder request;
	final OkHttpClient client;

	TokenRefreshRunnable(ApiRequestTask owner, ApiRequestTask tokenCall,
			UserDatabaseHelper userStore, Request.Builder request, OkHttpClient client) {
		this.owner = owner;
		this.tokenCall = tokenCall;
		this.userStore = userStore;
		this.request = request;
		this.client = client;
	}

	@Override
	public void run() {
		try {
			// get with a timeout blocks this thread; after 10 seconds a TimeoutException goes to
			// the catch below.
			Response tokenResponse = tokenCall.execute("https://mobileapi.insurer.example/token").get(10,
					TimeUnit.SECONDS);

			System.out.println("NewToken " + tokenResponse);
			if (tokenResponse != null) {

				// The response body can be read only once, so it is parsed here and not read
				// again.
				JSONObject jsonObject = new JSONObject(tokenResponse.body().string());

				List<User> users = userStore.getAllUsers();
				// Every stored user receives the same tokens, not only the active one; a JSON
				// object missing either key throws JSONException before the retry starts.
				for (User user : users) {
					user.setToken(jsonObject.getString("access_token"));
					user.setRefreshToken(jsonObject.getString("refresh_token"));
					userStore.updateUser(user);
				}
				// The retry replays the stored request builder with the same user store and client
				// through the owner's executeWithToken.
				new Thread(new RetryRequestRunnable(this)).start();

			}
			else {
				Toast.makeText(owner.activity,
						owner.activity.getString(R.string.credentials_have_expired),
						Toast.LENGTH_SHORT).show();
				try {
					// A missing active user, null login mode or non-Home activity throws here and
					// is caught, so the logout steps below still run.
					User user = userStore.getActiveUser();
					// Clear Session
					if (user.getLoginMode().equalsIgnoreCase("Google")) {
						((Home) owner.activity).signOutGoogle();
					}
					else if (user.getLoginMode().equalsIgnoreCase("Facebook")) {
						LoginManager.getInstance().logOut();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Deleting the "velreRa" database removes every stored user and token before Login
				// is shown.
				owner.activity.deleteDatabase("velreRa");
				owner.activity.startActivity(new Intent(owner.activity, Login.class));
				owner.activity.finish();
			}

		} catch (InterruptedException
				| ExecutionException
				| TimeoutException
				| JSONException
				| IOException e) {
			e.printStackTrace();
			// Any refresh failure leaves stored tokens unchanged and shows the generic error
			// toast.
			AppUtils.INSTANCE.showShortToast(owner.activity, owner.activity.getString(R.string.error_occurred));
		}
	}
}
