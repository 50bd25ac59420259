/*
 * Attaches a prebuilt SpinnerAdapter to the appointment form's policySpinner. CardListCallback
 * posts it to the UI thread.
 */
package app.screens;

import app.documents.SpinnerAdapter;

class SetAdapterRunnable implements Runnable {

    final CardListCallback owner;

    final SpinnerAdapter adapter;


    SetAdapterRunnable(CardListCallback f, SpinnerAdapter adp) {
        this.owner = f;
        this.adapter = adp;
    }

    @Override
    public void run() {
        this.owner.owner.policySpinner.setAdapter(this.adapter);
    }
}
