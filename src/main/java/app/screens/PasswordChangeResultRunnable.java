/*
 * Acts on the change-password reply on the UI thread, branching on the integer message field of
 * the JSON body.
 */
package app.screens;

import android.content.Intent;
import android.widget.Toast;

import app.menu.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Login;

class PasswordChangeResultRunnable implements Runnable {
    final ChangePasswordResponseCallback callback;
    final String responseBody;
    PasswordChangeResultRunnable(ChangePasswordResponseCallback callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }
    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int message = jsonObject.getInt("message");
            // On 99: show a toast, build a Login intent carrying the active user's email, delete
            // the local database, dismiss the dialog, finish the activity and start Login.
            if (message == 99) {
                Toast.makeText(callback.clickListener.fragment.getContext(),
                        callback.clickListener.fragment.getString(R.string.password_changed),
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(callback.clickListener.fragment.getActivity(), Login.class);
                // The email is read here, before the deleteDatabase call that follows.
                intent.putExtra("email", callback.clickListener.accountStore.getActiveUser().getEmail());
                callback.clickListener.fragment.getActivity().deleteDatabase("velreRa");
                AppUtils.INSTANCE.dismissProgressDialog();
                callback.clickListener.fragment.getActivity().finish();
                callback.clickListener.fragment.startActivity(intent);
            } else if (message == 111) {
                Toast.makeText(callback.clickListener.fragment.getContext(),
                        callback.clickListener.fragment.getString(R.string.old_password_wrong),
                        Toast.LENGTH_SHORT).show();
                AppUtils.INSTANCE.dismissProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(callback.clickListener.fragment.getContext(),
                    callback.clickListener.fragment.getString(R.string.error_occurred),
                    Toast.LENGTH_SHORT).show();
            AppUtils.INSTANCE.dismissProgressDialog();
        }
    }
}
