/*
 * When run, sets the shared callback's countView to the given text; as a view change, it must run
 * on the UI thread.
 */
package app.screens;

class StatusTextUpdater implements Runnable {
    final AppointmentsResponseCallback holder;
    final String text;

    StatusTextUpdater(AppointmentsResponseCallback holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        this.holder.countView.setText(text);
    }
}
