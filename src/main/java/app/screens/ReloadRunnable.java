package app.screens;

import ro.velrera.signalcareassistant.model.Settings;

/**
 * Rebinds the language button and notification switch from the given settings.
 */
class ReloadRunnable implements Runnable {
        final SettingsFragment.SettingsLoadCallback outer;
        final Settings bill;
        ReloadRunnable(SettingsFragment.SettingsLoadCallback outer, Settings bill) {
            this.outer = outer;
            this.bill = bill;
        }
        @Override
        public void run() {
            outer.fragment.bindLanguageAndNotification(outer.languageButton, outer.notificationSwitch, bill);
        }

    }
