/*
 * Sets the given spinner adapter on the appointment type spinner of the fragment reached through
 * the parent's owner. It changes a view, so it must run on the UI thread.
 */
package app.screens;

import app.documents.SpinnerAdapter;

class ServiceAdapterSetter implements Runnable {
    final ResponseTypesCallback parent;
    final SpinnerAdapter adapter;

    ServiceAdapterSetter(ResponseTypesCallback parent, SpinnerAdapter adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        parent.owner.appointmentTypeSpinner.setAdapter(adapter);
    }
}
