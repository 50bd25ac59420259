package app.screens;

import d.J;
import d.a.e.A;
import d.f_2;
import d.g_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Fills cityInput with the locality parsed from the response body.
 */
class CityResponseCallback implements g_2 {

    final NewAppointmentFragment owner;


    CityResponseCallback(NewAppointmentFragment f) {
        this.owner = f;
    }

    @Override
    public void a(f_2 httpCall, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        String body = response.a().o();
        System.out.println("Full city response " + body);
        String locality = this.owner.parseLocality(body);
        // A null locality leaves the field unchanged.
        if (locality != null) {
            this.owner.getActivity().runOnUiThread(new SetTextRunnable(this, locality));
        }

        // Closed after parsing, whether or not a locality was found.
        response.close();
    }

    @Override
    public void a(f_2 httpCall, IOException e) {
        e.printStackTrace();
    }
}
