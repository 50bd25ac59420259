/*
 * Handles the change-password button. With no network it shows an alert. Otherwise it checks that
 * the new and confirmation fields match, then posts the old and new passwords to the account
 * ChangePassword endpoint with the active user's token as a Bearer header. The reply goes to a
 * ChangePasswordResponseCallback built around this listener, which later reaches fragment and
 * accountStore through it.
 */
package app.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.database.UserDatabaseHelper;
import app.menu.AppUtils;
import app.menu.ApiRequestTask;

import java.util.HashMap;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;

class ChangePasswordClickListener implements View.OnClickListener {
    /**
     * These fields are package-visible because the response callback and
     * PasswordChangeResultRunnable read them through this listener.
     */
    final ChangePasswordFragment fragment;
    final EditText newPasswordField;
    final EditText confirmPasswordField;
    final EditText oldPasswordField;
    final UserDatabaseHelper accountStore;
    ChangePasswordClickListener(ChangePasswordFragment screen,
                                EditText newPasswordField,
                                EditText confirmPasswordField,
                                EditText oldPasswordField,
                                UserDatabaseHelper accountStore) {
        this.fragment = screen;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.oldPasswordField = oldPasswordField;
        this.accountStore = accountStore;
    }
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.INSTANCE.showAlertDialog(fragment.getActivity(),
                    fragment.getString(R.string.no_connection),
                    fragment.getString(R.string.no_connection_detail));
        } else {
            HashMap<String, Object> data = new HashMap<>();
            // Exact text comparison, so any difference in case or whitespace counts as a mismatch;
            // on a mismatch only a toast appears and nothing is sent.
            if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                Toast.makeText(fragment.getContext(),
                        fragment.getString(R.string.you_have_to_enter_the_same_password),
                        Toast.LENGTH_SHORT).show();
            } else {
                data.put("oldPassword", oldPasswordField.getText().toString());
                data.put("newPassword", newPasswordField.getText().toString());
                HashMap<String, String> headers = new HashMap<>();
                // The active user is read at click time, so the token sent is the one stored at
                // that moment.
                headers.put("Authorization", "Bearer " + accountStore.getActiveUser().getToken());
                ChangePasswordResponseCallback callback = new ChangePasswordResponseCallback(this);
                ApiRequestTask requestTask = new ApiRequestTask(fragment.getActivity(), callback, data, headers, HttpMethod.POST);
                requestTask.execute("https://mobileapi.insurer.example/api/account/ChangePassword");
                // Shown after execute. PasswordChangeResultRunnable dismisses it in each branch
                // that shows a toast.
                AppUtils.INSTANCE.showProgressDialog(fragment.getContext(), fragment.getString(R.string.loading),
                        fragment.getString(R.string.changing_password));
            }
        }
    }
}
