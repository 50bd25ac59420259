/*
 * Filters the fragment's newAppointments by a search text and hands the matching list to an
 * AppointmentsListener. performFiltering builds the result list, and publishResults passes it on
 * when a listener is set.
 */
package app.screens;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ro.velrera.signalcareassistant.model.Appointment;

class AppointmentFilter extends Filter {
    final AppointmentsFragment.AppointmentsListener listener;
    final AppointmentsFragment outer;

    AppointmentFilter(AppointmentsFragment outer, AppointmentsFragment.AppointmentsListener listener) {
        super();
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<Appointment> filteredList = new ArrayList<>();

        if (constraint != null && constraint.length() != 0) {
            for (Appointment appointment : outer.newAppointments) {
                // Only the fields are lowercased, not the constraint, so the constraint has to be
                // lowercase text to match; all five getters must return non-null values.
                if (appointment.getClinicName().toLowerCase().contains(constraint)
                        || appointment.getDoctorName().toLowerCase().contains(constraint)
                        || appointment.getStatus().toLowerCase().contains(constraint)
                        || appointment.getMedicalSpeciality().toLowerCase().contains(constraint)
                        || appointment.getDate().toLowerCase().contains(constraint)) {
                    filteredList.add(appointment);
                }
            }
        }

        FilterResults filterResults = new FilterResults();
        // FilterResults carries the list and its size back to publishResults.
        filterResults.values = filteredList;
        filterResults.count = filteredList.size();

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (listener != null) {
            listener.onAppointments((List<Appointment>)results.values);
        }
    }
}
