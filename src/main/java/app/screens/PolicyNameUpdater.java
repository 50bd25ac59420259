/*
 * When run, writes the given text into the shared callback's countView; as it changes a view, it
 * must run on the UI thread.
 */
package app.screens;

class PolicyNameUpdater implements Runnable {
    final AppointmentsResponseCallback holder;
    final String text;

    PolicyNameUpdater(AppointmentsResponseCallback holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        this.holder.countView.setText(text);
    }
}
