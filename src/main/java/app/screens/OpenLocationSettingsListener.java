/*
 * Dialog button handler that starts the system location-source settings screen through the
 * NewAppointmentFragment it holds.
 */
package app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final NewAppointmentFragment screen;
    OpenLocationSettingsListener(NewAppointmentFragment screen) { this.screen = screen; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        screen.startActivity(intent);
    }
}
