/*
 * Holds one enum instance, INSTANCE, that gathers the app's shared helpers: bitmap scaling and
 * Base64 encoding, date parsing and formatting, toasts and dialogs, locale and fragment switching,
 * building the navigation menu, IBAN validation and file logging. The instance keeps shared state
 * across callers: one progress dialog that showProgressDialog creates and dismissProgressDialog
 * clears, a lazily fetched Firebase token, and the isLogging flag that gates all five file
 * loggers. Each of logApiCall, logApiException, logApiResponse, logException and logMessage
 * creates a Logs folder under the public Documents directory if needed and appends one line to
 * log.txt there. buildFacebookBundle and isNetworkAvailable are static and need no instance.
 */
package app.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.SignInButton;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.SettingsTableHelper;
import ro.velrera.signalcareassistant.R;

import okhttp3.Call;


/**
 * An enum with a single constant gives one process-wide instance, created once by the JVM, so
 * every caller of AppUtils.INSTANCE shares the same dialog, token and logging flag.
 */
public enum AppUtils {

	INSTANCE;

	/**
	 * Day-month-year joined by dashes, used only by formatDate; parseDate builds its own formatter
	 * that expects dots, so the two patterns are not interchangeable.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	private String firebaseToken;
	private ProgressDialog progressDialog;
	/**
	 * Starts false; while it stays false, every logger returns at its first line and never touches
	 * storage.
	 */
	private boolean isLogging = false;

	/**
	 * Has three distinct outcomes: a filled Bundle on success, null when the picture URL cannot be
	 * built, and an empty Bundle when the JSON has no readable "id" (the JSONException is caught
	 * below). Callers must handle both null and empty.
	 */
	public static Bundle buildFacebookBundle(JSONObject object) {
		try {
			Bundle bundle = new Bundle();

			String id = object.getString("id");
			try {
				// The picture URL is built from the id and asks the Graph API for a 200 by 150
				// image; only its string form goes into the bundle.
				URL profile_pic = new URL(
						"https://graph.facebook.com/" + id + "/picture?width=200&height=150");
				Log.i("profile_pic", profile_pic + "");
				bundle.putString("profile_pic", profile_pic.toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}

			bundle.putString("idFacebook", id);
			// Email and gender are optional; when absent their keys are simply missing, so reading
			// them from the bundle later yields null.
			if (object.has("email"))
				bundle.putString("email", object.getString("email"));
			if (object.has("gender"))
				bundle.putString("gender", object.getString("gender"));

			return bundle;

		} catch (JSONException e) {
			Log.d("UTILS GetFbData", "Error parsing JSON");
		}

		return new Bundle();

	}

	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Returns null for a null source. For a source with positive width and height the ratio is
	 * positive, so width becomes maxSize and height follows the ratio; for example 400x200 with
	 * maxSize 100 gives ratio 2.0 and a 100x50 result, with filtering on.
	 */
	public Bitmap scaleBitmap(Bitmap src, int maxSize) {
		if (src == null)
			return null;
		int width = src.getWidth();
		int height = src.getHeight();
		float rat = (float) width / height;
		int newLongSize = maxSize;
		int newWidth = 0;
		int newHeight = 0;
		if (rat > 0) {
			newWidth = newLongSize;
			newHeight = (int) (newLongSize / rat);
		}
		else {
			newHeight = newLongSize;
			newWidth = (int) (newLongSize * rat);
		}

		return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
	}

	/**
	 * The language code ("ro","en"..)
	 */
	public String getLanguageCode(Activity activity) {
		return activity.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * Compresses at JPEG quality 100 into memory and encodes with NO_WRAP, so the Base64 text has
	 * no line breaks and can be sent as a single field.
	 */
	public String encodeBitmapToBase64(Bitmap src) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imgData = baos.toByteArray();
		return Base64.encodeToString(imgData, Base64.NO_WRAP);
	}

	/**
	 * Expects day.month.year joined by dots and builds a fresh formatter each call; unparsable
	 * text prints the ParseException and returns null rather than throwing.
	 */
	public Date parseDate(String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * Nulling the field after dismiss makes the next showProgressDialog build a new dialog; any
	 * exception here is passed to logException instead of reaching the caller.
	 */
	public void dismissProgressDialog() {
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = null;
		} catch (Exception ex) {
			logException(ex);
		}
	}

	/**
	 * When logging is on, appends the request URL, body, headers and the result text as one line,
	 * then, if an activity is given, posts a LogFileToastRunnable for that file on the UI thread.
	 */
	public void logApiCall(Activity activity, Call call, String result) {

		if (!isLogging){
			return;
		}

		// mkdirs and createNewFile results are not checked; a failure to create the file only
		// prints a stack trace and the write below is still attempted.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Logs");
		if (!folder.exists())
			folder.mkdirs();
		File file = new File(folder + "/log.txt");

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		StringBuilder logs = new StringBuilder();
		if(call != null && call.request() != null) {
			logs.append("URL called: " + call.request().url() + "  ||| Body: " + call.request().body().toString() + " ||| Headers: " + call.request().headers());
		}
		logs.append(" ||| Response: " + result);

		try {
			// Opening with append set to true keeps earlier entries and adds this one at the end
			// of log.txt.
			FileOutputStream fOut = new FileOutputStream(file, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(logs.toString());
			myOutWriter.write("\n");
			myOutWriter.close();

			if (activity != null) {
				// Prepares a looper on a thread that has none; runOnUiThread still hands the
				// runnable to the activity's UI thread.
				if (Looper.myLooper() == null)
					Looper.prepare();
				activity.runOnUiThread(new LogFileToastRunnable(this, activity, file));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the custom_toast layout, sets the flag and message, and shows it near the bottom
	 * centre; the flag follows the language saved in SettingsTableHelper, not the device locale.
	 */
	public void showCustomToast(Activity activity, String message, int duration) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast, activity.findViewById(R.id.custom_toast_container));

		// flag icon depends on the app language
		ImageView image = layout.findViewById(R.id.image);
		String languageCode = new SettingsTableHelper(activity.getApplicationContext()).getLanguageCode();
		// Any casing of "ro" picks the Romanian flag; every other value, including null
		// (equalsIgnoreCase on the literal returns false), picks the English one.
		if ("ro".equalsIgnoreCase(languageCode)) {
			image.setImageResource(R.drawable.romania);
		} else {
			image.setImageResource(R.drawable.english);
		}

		TextView text = layout.findViewById(R.id.text);
		text.setText(message);

		Toast toast = new Toast(activity);
		// The vertical offset lifts the toast 230 pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 230);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Uses the Material alert theme from Lollipop on and the default theme below it; the single OK
	 * button only dismisses the dialog.
	 */
	public void showAlertDialog(Activity activity, String title, String message) {
		AlertDialog.Builder builder;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(activity);
		}
		builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setIcon(android.R.drawable.ic_dialog_alert);

		builder.create().show();
	}

	public void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	@SuppressWarnings("unused")
	public void showProgressDialog(final Context context, final String title, final String msg) {
		try {
			if (progressDialog != null && progressDialog.isShowing())
				dismissProgressDialog();
			// Prepares a looper on a thread without one, which creating the dialog on a background
			// thread requires.
			if (Looper.myLooper() == null)
				Looper.prepare();
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context, R.style.MyTheme_ProgressDialog);
			}
			if (title != null)
				progressDialog.setTitle(title);
			if (progressDialog != null)
				progressDialog.setMessage(msg);
			if (progressDialog != null)
				progressDialog.setIndeterminate(true);
			if (progressDialog != null)
				progressDialog.setCanceledOnTouchOutside(false);
			if (progressDialog != null)
				progressDialog.setCancelable(true);
			if (progressDialog != null) {
				// mutate gives this drawable its own state, so the green_ice color filter does not
				// tint other progress bars that share the same drawable state.
				Drawable drawable = new ProgressBar(context).getIndeterminateDrawable().mutate();
				drawable.setColorFilter(ContextCompat.getColor(context, R.color.green_ice),
						PorterDuff.Mode.SRC_IN);
				progressDialog.setIndeterminateDrawable(drawable);
			}
			try {
				progressDialog.show();
			} catch (Exception Ex) {
				progressDialog = null;
			}
		} catch (Exception ex) {
			logException(ex);
		}
	}

	/**
	 * Sets both the JVM default locale and the locale in the given resources' configuration; later
	 * resource lookups through these resources use the new language.
	 */
	public void setLocale(Resources resources, Locale newLocale) {
		Locale.setDefault(newLocale);
		Configuration config = resources.getConfiguration();
		config.locale = newLocale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	public void replaceFragment(AppCompatActivity activity, android.support.v4.app.Fragment newFragment) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, newFragment);
		// commitAllowingStateLoss does not throw when called after the activity saved its state,
		// but that change can then be lost if the activity is restored.
		ft.commitAllowingStateLoss();

	}

	/**
	 * Clears the menu and rebuilds all thirteen entries on every call, each with its own listener
	 * holding this instance and the activity (the insurance listener gets only this instance).
	 */
	public void buildNavigationMenu(final AppCompatActivity activity, Menu menu) {
		// FIXME do not create the menu every time !

		menu.clear();

		// The arguments are group id, item id and order; item ids do not follow the order, for
		// example benefits has id 6 but order 2.
		MenuItem menuItem = menu.add(0, 0, 0, activity.getString(R.string.home));
		menuItem.setIcon(R.drawable.img_24_01);
		menuItem.setOnMenuItemClickListener(new HomeMenuItemListener(this, activity));

		menuItem = menu.add(1, 1, 1, activity.getString(R.string.my_account));
		menuItem.setIcon(R.drawable.img_24_02);
		menuItem.setOnMenuItemClickListener(new AccountMenuItemListener(this, activity));

		menuItem = menu.add(2, 6, 2, activity.getString(R.string.myBenefits));
		menuItem.setIcon(R.drawable.img_24_03);
		menuItem.setOnMenuItemClickListener(new BenefitsMenuItemListener(this, activity));

		menuItem = menu.add(3, 2, 3, activity.getString(R.string.my_appointments));
		menuItem.setIcon(activity.getResources().getDrawable(R.drawable.img_24_04));
		menuItem.setOnMenuItemClickListener(new AppointmentsMenuItemListener(this, activity));

		menuItem = menu.add(4, 3, 4, activity.getString(R.string.new_appointment));
		menuItem.setIcon(R.drawable.img_24_05);
		menuItem.setOnMenuItemClickListener(new NewAppointmentMenuItemListener(this, activity));

		menuItem = menu.add(5, 4, 5, activity.getString(R.string.my_documents));
		menuItem.setIcon(R.drawable.img_24_06);
		menuItem.setOnMenuItemClickListener(new DocumentsMenuItemListener(this, activity));

		menuItem = menu.add(6, 7, 6, activity.getString(R.string.signal_mediqa_net_map));
		menuItem.setIcon(R.drawable.img_24_07);
		menuItem.setOnMenuItemClickListener(new MapMenuItemListener(this, activity));

		menuItem = menu.add(7, 8, 7, activity.getString(R.string.news));
		menuItem.setIcon(R.drawable.img_24_08);
		menuItem.setOnMenuItemClickListener(new NewsMenuItemListener(this, activity));

		menuItem = menu.add(8, 9, 8, activity.getString(R.string.my_reimbursements));
		menuItem.setIcon(R.drawable.img_24_09);
		menuItem.setOnMenuItemClickListener(new ReimbursementsMenuItemListener(this, activity));

		// Orders 9 and 10 are skipped here because the insurance and policy admin items added at
		// the end fill them.
		menuItem = menu.add(11, 10, 11, activity.getString(R.string.termsAndConditions));
		menuItem.setIcon(R.drawable.ic_info_outline_black_48dp);
		menuItem.setOnMenuItemClickListener(new TermsMenuItemListener(this, activity));

		menuItem = menu.add(12, 11, 12, activity.getString(R.string.settings));
		menuItem.setIcon(R.drawable.img_24_13);
		menuItem.setOnMenuItemClickListener(new SettingsMenuItemListener(this, activity));

		menuItem = menu.add(13, 12, 13, activity.getString(R.string.contactUs));
		menuItem.setIcon(R.drawable.img_24_14);
		menuItem.setOnMenuItemClickListener(new CallCenterMenuItemListener(this, activity));

		menuItem = menu.add(14, 13, 14, activity.getString(R.string.logout));
		menuItem.setIcon(R.drawable.img_24_15);
		menuItem.setOnMenuItemClickListener(new LogoutMenuItemListener(this, activity));

		// Order 9 places this item right after reimbursements (order 8) even though it is added
		// near the end.
		menuItem = menu.add(9, 15, 9, activity.getString(R.string.new_insurance));
		menuItem.setIcon(R.drawable.img_24_10);
		menuItem.setOnMenuItemClickListener(new InsuranceMenuItemListener(this));

		menuItem = menu.add(10, 14, 10, activity.getString(R.string.policy_admin));
		menuItem.setIcon(R.drawable.img_24_11);
		menuItem.setOnMenuItemClickListener(new PolicyAdminMenuItemListener(this, activity));

	}

	public void setSignInButtonText(SignInButton signInButton, String buttonText) {
		// Find the TextView that is inside of the SignInButton and set its text
		for (int i = 0; i < signInButton.getChildCount(); i++) {
			View v = signInButton.getChildAt(i);

			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setText(buttonText);
				return;
			}
		}
	}

	/**
	 * Builds the same URL, body and headers line as logApiCall but records the exception message
	 * as the response and shows no toast; the body is concatenated directly, so a null body prints
	 * as "null".
	 */
	public void logApiException(Call call, Exception ex) {

		if (!isLogging){
			return;
		}

		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Logs");
		if (!folder.exists())
			folder.mkdirs();
		File file = new File(folder + "/log.txt");

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		StringBuilder logs = new StringBuilder();
		if(call != null && call.request() != null) {
			logs.append("URL called: " + call.request().url() + "  ||| Body: " + call.request().body() + " ||| Headers: " + call.request().headers());
		}
		logs.append(" ||| Response: " + ex.getMessage());

		try {
			FileOutputStream fOut = new FileOutputStream(file, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(logs.toString());
			myOutWriter.write("\n");
			myOutWriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same line format as logApiCall without the toast step, used when no activity is available.
	 */
	public void logApiResponse(Call call, String result) {

		if (!isLogging){
			return;
		}

		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Logs");
		if (!folder.exists())
			folder.mkdirs();
		File file = new File(folder + "/log.txt");

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		StringBuilder logs = new StringBuilder();
		if(call != null && call.request() != null) {
			logs.append("URL called: " + call.request().url() + "  ||| Body: " + call.request().body() + " ||| Headers: " + call.request().headers());
		}
		logs.append(" ||| Response: " + result);

		try {
			FileOutputStream fOut = new FileOutputStream(file, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(logs.toString());
			myOutWriter.write("\n");
			myOutWriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only the exception message, with no request details or stack trace.
	 */
	public void logException(Exception ex){

		if (!isLogging){
			return;
		}

		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Logs");
		if (!folder.exists())
			folder.mkdirs();
		File file = new File(folder + "/log.txt");

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream fOut = new FileOutputStream(file, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(ex.getMessage());
			myOutWriter.write("\n");
			myOutWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isDateNull(Date date) {
		if (date == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Truncates now to midnight and adds one day to get the start of tomorrow; for example, at
	 * 15:30 on day 10, any time on day 11 or later returns true, while 23:59 on day 10 returns
	 * false.
	 */
	public boolean isTomorrowOrLater(Date date) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		// start of tomorrow
		c.add(Calendar.DAY_OF_YEAR, 1);
		Date tomorrow = c.getTime();

		// The calendar is reused only to convert the argument back to a Date, so policyDate holds
		// the same instant as date.
		c.setTime(date);
		Date policyDate = c.getTime();

		if (policyDate.before(tomorrow)) {
			System.err.println("Date specified [" + policyDate + "] is before tomorrow [" + tomorrow + "]");
			return false;
		} else {
			System.err.println("Date specified [" + policyDate + "] is tomorrow or after [" + tomorrow + "]");
			return true;
		}
	}

	public void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns false for null or empty text. Only the "RO" prefix has a known length (24); for any
	 * other prefix the map lookup returns null, unboxing it throws, the exception is swallowed and
	 * the length check against -1 fails.
	 */
	public boolean isValidIban(String iban) {
		if (isNullOrEmpty(iban))
			return false;
		iban = iban.toUpperCase();
		int ibanLength = -1;
		final Map<String, Integer> ibanLengths = new HashMap<String, Integer>();
		ibanLengths.put("RO", 24);
		try {
			ibanLength = ibanLengths.get(iban.substring(0, 2).toUpperCase());
		} catch (Exception e) {
		}
		if (iban.length() != ibanLength) {
			return false;
		}
		for (int i = 0; i < iban.length(); i++) {
			// Any character that is not a letter or digit, such as a space, rejects the IBAN.
			if (!Character.isLetterOrDigit(iban.charAt(i))) {
				return false;
			}
		}
		// Moves the first four characters (country code and check digits) to the end, as the
		// mod-97 check requires.
		String alphanist = iban.substring(4, iban.length()) + iban.substring(0, 4);
		StringBuilder alphainteger = new StringBuilder();
		for (int i = 0; i < alphanist.length(); i++) {
			int c = alphanist.charAt(i);
			if (Character.isUpperCase((char) c)) {
				// Letters become two-digit numbers: 'A' (65) minus 55 gives 10, up to 'Z' giving
				// 35; for example "RO" becomes "2724". Digits are appended unchanged.
				alphainteger.append(c - 55);
			}
			else {
				alphainteger.append((char) c);
			}
		}
		// A valid IBAN leaves remainder 1 when the whole number is divided by 97.
		return calculateIbanChecksum(alphainteger.toString()) == 1;
	}

	public boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * Calculate the checksum
	 * 
	 * @param alphainteger
	 *            - The numeric representation of the rearranged IBAN
	 * @return the remainder of that number modulo 97
	 */
	int calculateIbanChecksum(String alphainteger) {
		// The number is too long for an int, so it is reduced piecewise: take the first two
		// digits, then repeatedly append up to seven more digits to the current remainder and take
		// mod 97. For "1234567890": "12" plus "3456789" gives 123456789 mod 97 = 39, then "390"
		// mod 97 = 2. Input needs at least two digits.
		String checksumString = alphainteger.substring(0, 2);
		for (int pos = 2; pos < alphainteger.length();) {
			int endIndex = pos + 7;
			String part = alphainteger.substring(pos, endIndex > alphainteger.length() ? alphainteger.length()
					: endIndex);
			// The remainder has at most two digits (max 96), so with seven appended digits the
			// value stays at most 969999999, within int range.
			checksumString = String.valueOf(Integer.parseInt((checksumString + part), 10) % 97);
			pos = endIndex;
		}
		return Integer.parseInt(checksumString);
	}

	/**
	 * Appends the raw message as one line when logging is on.
	 */
	public void logMessage(String message){

		if (!isLogging){
			return;
		}

		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Logs");
		if (!folder.exists())
			folder.mkdirs();
		File file = new File(folder + "/log.txt");

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			FileOutputStream fOut = new FileOutputStream(file, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(message);
			myOutWriter.write("\n");
			myOutWriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the token from FirebaseInstanceId only while the cached value is null, so a null
	 * result is retried on the next call and a non-null one is kept.
	 */
	public String getFirebaseToken() {
		if(firebaseToken == null){
			firebaseToken = FirebaseInstanceId.getInstance().getToken();
		}

		return firebaseToken;
	}
	/**
	 * Replaces the cached token; setting null makes the next getFirebaseToken fetch again.
	 */
	public void setFirebaseToken(String firebaseToken) {

		this.firebaseToken = firebaseToken;
	}

	/**
	 * Formats with the shared dashed pattern, for example day 5 of month 3 as "05-03-" followed by
	 * the four-digit year.
	 */
	public String formatDate(Date date) {
		return dateFormat.format(date);
	}
}
