/*
 * Rebuilds Appointment objects from a Parcel through Appointment's Parcel constructor, and makes
 * Appointment arrays of the requested size.
 */
package ro.velrera.signalcareassistant.model;

import android.os.Parcel;
import android.os.Parcelable;

class AppointmentCreator implements Parcelable.Creator<Appointment> {

    @Override
    public Appointment createFromParcel(Parcel source) {
        return new Appointment(source);
    }

    @Override
    public Appointment[] newArray(int size) {
        return new Appointment[size];
    }
}
