/*
 * Loads the medical service type names. On a 200 reply, the body must be a JSON array of strings.
 * Each string is appended to the fragment's medicalServiceTypes, and the first three are shown
 * through ServiceTextsUpdater on the UI thread. Other status codes are ignored, and a failed call
 * is only printed.
 */
package app.screens;

import android.util.Log;
import android.widget.Toast;


import app.menu.AppUtils;

import java.io.IOException;

import org.json.JSONArray;

import ro.velrera.signalcareassistant.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ServiceTypesCallback implements Callback {
    final NewAppointmentFragment fragment;

    ServiceTypesCallback(NewAppointmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read before the status check, so it is consumed for every status code.
            String data = response.body().string();
            if (response.code() == 200) {
                Log.w("Service types", data);
                JSONArray names = new JSONArray(data);
                for (int i = 0; i < names.length(); i++) {
                    // Names are appended, not replaced, so a second successful reply adds the same
                    // names again.
                    fragment.medicalServiceTypes.add(names.getString(i));
                }
                if (fragment.getActivity() != null) {
                    // With fewer than three names the labels are left unchanged, and the user is
                    // asked to log in again.
                    if (names.length() >= 3) {
                        fragment.getActivity().runOnUiThread(new ServiceTextsUpdater(this, names));
                    } else {
                        Toast.makeText(fragment.getContext(),
                                fragment.getString(R.string.error_please_login_again),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the error path dismisses the progress dialog here.
            AppUtils.INSTANCE.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
