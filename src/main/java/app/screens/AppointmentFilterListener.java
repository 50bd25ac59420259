package app.screens;

import java.util.List;

import ro.velrera.signalcareassistant.model.Appointment;

/**
 * Applies filter results in a fixed order: swapSuggestions, then an in-place replacement of the
 * appointments list contents, then hideProgress.
 */
class AppointmentFilterListener implements AppointmentsFragment.AppointmentsListener {
        final SearchTextListener outer;
        public AppointmentFilterListener(SearchTextListener outer) {
            this.outer = outer;
        }
        @Override
        public void onAppointments(List<Appointment> appointments) {
            outer.fragment.searchView.swapSuggestions(appointments);
            outer.fragment.appointments.clear();
            outer.fragment.appointments.addAll(appointments);
            outer.fragment.searchView.hideProgress();
        }
    }
