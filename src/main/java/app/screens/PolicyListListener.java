package app.screens;

import java.util.List;

import ro.velrera.signalcareassistant.model.Appointment;

/**
 * Applies filter results in a fixed order: searchView.a, then an in-place replacement of the
 * appointments list contents, then searchView.b.
 */
class PolicyListListener implements AppointmentsFragment.AppointmentsListener {
        final SearchTextListener outer;
        public PolicyListListener(SearchTextListener outer) {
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
