/*
 * When run, makes the given text view visible; it changes a view, so it belongs on the UI thread,
 * for example via runOnUiThread.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

class ShowViewRunnable implements Runnable {
    final AppointmentsResponseCallback holder;
    final TextView view;

    ShowViewRunnable(AppointmentsResponseCallback holder, TextView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setVisibility(View.VISIBLE);
    }
}
