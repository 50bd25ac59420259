/*
 * Fills the appointment form's type spinner from the server. A 200 body is read as a JSON array,
 * copied into the fragment's appointmentTypeCodes and wrapped in a SpinnerAdapter, which
 * ServiceAdapterSetter attaches on the UI thread.
 */
package app.screens;

import android.util.Log;

import com.facebook.FacebookSdk;


import app.documents.SpinnerAdapter;
import app.menu.AppUtils;

import java.io.IOException;

import org.json.JSONArray;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseTypesCallback implements Callback {

    final NewAppointmentFragment owner;


    ResponseTypesCallback(NewAppointmentFragment f) {
        this.owner = f;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            if (response.code() == 200) {
                Log.w("Response types", body);
                JSONArray types = new JSONArray(body);
                // The array is replaced rather than appended to, so a later response discards the
                // earlier types, and an empty JSON array gives an empty spinner.
                this.owner.appointmentTypeCodes = new String[types.length()];

                for (int i = 0; i < types.length(); ++i) {
                    this.owner.appointmentTypeCodes[i] = types.getString(i);
                }

                SpinnerAdapter adapter = new SpinnerAdapter(FacebookSdk.getApplicationContext(), this.owner.appointmentTypeCodes);
                // A null spinner skips attaching, although appointmentTypeCodes has already been
                // updated.
                if (this.owner.appointmentTypeSpinner != null) {
                    this.owner.getActivity().runOnUiThread(new ServiceAdapterSetter(this, adapter));
                }
            }
        } catch (Exception e) {
            // A body that is not a JSON array closes the progress dialog, while a non-200 status
            // leaves it open.
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
