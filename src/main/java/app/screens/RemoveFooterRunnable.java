/*
 * When run on the UI thread, detaches the callback's footer view from the appointments list and
 * leaves its visibility unchanged.
 */
package app.screens;

class RemoveFooterRunnable implements Runnable {
    final AppointmentsResponseCallback holder;

    RemoveFooterRunnable(AppointmentsResponseCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.appointmentsFragment.listView.removeFooterView(this.holder.footerView);
    }
}
