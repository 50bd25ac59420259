/*
 * UI-thread task that hides the appointments list footer and then detaches it from the list view,
 * both reached through the shared callback.
 */
package app.screens;

import android.view.View;

class HideFooterRunnable implements Runnable {
    final AppointmentsResponseCallback holder;

    HideFooterRunnable(AppointmentsResponseCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.footerView.setVisibility(View.GONE);

        this.holder.appointmentsFragment.listView.removeFooterView(this.holder.footerView);
    }
}
