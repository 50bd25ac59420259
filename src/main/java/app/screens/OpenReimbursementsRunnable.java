package app.screens;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;

class OpenReimbursementsRunnable implements Runnable {
    final ReimbursementFragment screen;
    OpenReimbursementsRunnable(ReimbursementFragment screen) { this.screen = screen; }
    @Override
    public void run() {
        ReimbursementsFragment reimbursements = new ReimbursementsFragment();
        // screen.getActivity() must be a Home. The new list fragment starts its own delayed load.
        AppUtils.INSTANCE.replaceFragment((Home)screen.getActivity(), reimbursements);
    }
}
