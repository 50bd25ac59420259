/*
 * Runnable that rebinds the settings screen's language button and notification switch from the
 * given settings, calling bindLanguageAndNotification on the fragment held by the owning callback.
 */
package app.screens;

import ro.velrera.signalcareassistant.model.Settings;

class ReloadRunnable implements Runnable {
        final SettingsFragment.SettingsLoadCallback outer;
        final Settings settings;
        ReloadRunnable(SettingsFragment.SettingsLoadCallback outer, Settings settings) {
            this.outer = outer;
            this.settings = settings;
        }
        @Override
        public void run() {
            outer.fragment.bindLanguageAndNotification(outer.languageButton, outer.notificationSwitch, settings);
        }

    }
