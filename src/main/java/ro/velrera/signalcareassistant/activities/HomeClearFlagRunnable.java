package ro.velrera.signalcareassistant.activities;

/**
 * Ends the "press back again to exit" window of Home two seconds after the first press.
 */
class HomeClearFlagRunnable implements Runnable {
    final Home home;

    HomeClearFlagRunnable(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        home.backPressedOnce = false;
    }
}
