/*
 * Per-row click listener: onClick builds a geo: URI from the appointment's coordinates and starts
 * an ACTION_VIEW intent through the host adapter's activity, letting a maps app handle it.
 */
package app.documents;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ro.velrera.signalcareassistant.model.Appointment;

/**
 * Starts navigation to the appointment's clinic, at its latitude and longitude.
 */
class ClinicNavigateListener implements View.OnClickListener {

    final AppointmentAdapter host;
    final Appointment appointment;

    ClinicNavigateListener(AppointmentAdapter host, Appointment appointment) {
        this.host = host;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        // Both coordinates, e.g. 44.4 and 26.1, become "44.4,26.1", used as both the point and the
        // query.
        String position = appointment.getLatitude() + "," + appointment.getLongitude();
        host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position)));
    }
}
