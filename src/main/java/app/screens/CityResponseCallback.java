/*
 * Looks up the city name for the appointment form. The HTTP body is handed to the fragment's
 * parseLocality, and a non-null result is written into cityInput on the UI thread through
 * SetTextRunnable.
 */
package app.screens;


import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CityResponseCallback implements Callback {

    final NewAppointmentFragment owner;


    CityResponseCallback(NewAppointmentFragment f) {
        this.owner = f;
    }

    @Override
    public void onResponse(Call httpCall, Response response) throws IOException {
        String body = response.body().string();
        System.out.println("Full city response " + body);
        String locality = this.owner.parseLocality(body);
        if (locality != null) {
            this.owner.getActivity().runOnUiThread(new SetTextRunnable(this, locality));
        }

        // The body has already been read in full before the response is closed.
        response.close();
    }

    @Override
    public void onFailure(Call httpCall, IOException e) {
        e.printStackTrace();
    }
}
