/*
 * Forwards each click on the language control to SettingsFragment.toggleLanguage. It passes the
 * clicked view along with the settings helper, token, settings object and views captured in the
 * constructor. The listener keeps no state beyond those final references, so a changed token or
 * settings object only reaches toggleLanguage through a new listener.
 */
package app.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.database.SettingsTableHelper;

import ro.velrera.signalcareassistant.model.Settings;

public final class LanguageClickListener implements View.OnClickListener {

    private final SettingsFragment controller;
    private final SettingsTableHelper settingsHelper;
    private final String token;
    private final Settings settings;
    private final ImageButton imageButton;
    private final TextView statusText;
    private final TextView dateText;
    private final TextView descriptionText;
    private final Button changeButton;

    public LanguageClickListener(SettingsFragment controller, SettingsTableHelper settingsHelper, String token, Settings settings, ImageButton imageButton, TextView statusText, TextView dateTextView, TextView descriptionText, Button changeButton) {
        this.controller = controller;
        this.settingsHelper = settingsHelper;
        this.token = token;
        this.settings = settings;
        this.imageButton = imageButton;
        this.statusText = statusText;
        this.dateText = dateTextView;
        this.descriptionText = descriptionText;
        this.changeButton = changeButton;
    }

    @Override
    public final void onClick(View view) {
        // Arguments follow the constructor order, with the clicked view last.
        controller.toggleLanguage(settingsHelper, token, settings, imageButton, statusText,
                dateText, descriptionText, changeButton, view);
    }
}
