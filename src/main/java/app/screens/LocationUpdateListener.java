/*
 * Location listener for NewAppointmentFragment that stores every new fix in lastLocation; status
 * and provider events are ignored.
 */
package app.screens;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.Toast;

import ro.velrera.signalcareassistant.R;

class LocationUpdateListener implements LocationListener {
    final NewAppointmentFragment screen;
    LocationUpdateListener(NewAppointmentFragment screen) { this.screen = screen; }
    @Override
    public void onLocationChanged(Location location) {
        screen.lastLocation = location;
        // formEnabled acts as a one-shot flag: only the first fix after it is set shows the toast
        // and calls requestLocation, because every update clears it below.
        if (screen.formEnabled) {
            Toast.makeText(screen.getContext(), screen.getString(R.string.location_acquired), Toast.LENGTH_SHORT).show();
            screen.requestLocation();
        }
        screen.formEnabled = false;
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override
    public void onProviderEnabled(String provider) { }
    @Override
    public void onProviderDisabled(String provider) { }
}
