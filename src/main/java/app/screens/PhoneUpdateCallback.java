/*
 * Handles the server reply to a phone number change on the account screen. The body is read on the
 * network thread and parsed on the UI thread; only when its message field is 99 is the number from
 * the input field saved to the active user, shown in the label, and the phone dialog dismissed and
 * cleared with a confirmation toast. Any other code changes nothing, and parse errors are only
 * printed.
 */
package app.screens;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import app.database.UserDatabaseHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PhoneUpdateCallback implements Callback {

    final AccountFragment fragment;
    final UserDatabaseHelper session;
    final EditText phoneInput;
    final TextView phoneText;


    PhoneUpdateCallback(AccountFragment fragment, UserDatabaseHelper session, EditText phoneInput, TextView phoneText) {
        this.fragment = fragment;
        this.session = session;
        this.phoneInput = phoneInput;
        this.phoneText = phoneText;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read before switching threads, because reading the body does blocking I/O.
        String responseBody = response.body().string();
        Activity activity = fragment.getActivity();
        UserDatabaseHelper session = this.session;
        EditText phoneInput = this.phoneInput;
        TextView phoneText = this.phoneText;


        activity.runOnUiThread(() -> {
            try {
                JSONObject responseObj = new JSONObject(responseBody);
                // getInt also accepts a numeric string, so both 99 and "99" pass; a missing key
                // throws JSONException.
                int responseCode = responseObj.getInt("message");
                if (responseCode == 99) {
                    System.out.println("este 99");
                    User user = session.getActiveUser();
                    // The number is read from the input field when the reply arrives, not taken
                    // from the request.
                    user.setPhone(phoneInput.getText().toString());
                    session.updateUser(user);
                    // The label is filled from the user read back from the store after the update.
                    phoneText.setText(session.getActiveUser().getPhone());
                    fragment.phoneDialog.dismiss();
                    fragment.phoneDialog = null;
                    Toast.makeText(fragment.getContext(), String.format("%s: %s", fragment.getString(R.string.phone_number_updated), phoneInput.getText().toString()), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        exception.printStackTrace();
    }
}
