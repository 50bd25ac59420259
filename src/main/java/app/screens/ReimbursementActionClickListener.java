package app.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.database.SettingsTableHelper;

import ro.velrera.signalcareassistant.model.Settings;

/**
 * Forwards a click to the controller with the widgets captured at construction, so each instance
 * serves exactly one row.
 */
public final class ReimbursementActionClickListener implements View.OnClickListener {

    private final SettingsFragment controller;
    private final SettingsTableHelper reimbursement;
    private final String reimbursementId;
    private final Settings user;
    private final ImageButton imageButton;
    private final TextView statusText;
    private final TextView dateText;
    private final TextView descriptionText;
    private final Button deleteButton;

    public ReimbursementActionClickListener(SettingsFragment controller, SettingsTableHelper reimbursement, String reimbursementId, Settings user, ImageButton imageButton, TextView statusText, TextView dateTextView, TextView descriptionText, Button deleteButton) {
        this.controller = controller;
        this.reimbursement = reimbursement;
        this.reimbursementId = reimbursementId;
        this.user = user;
        this.imageButton = imageButton;
        this.statusText = statusText;
        this.dateText = dateTextView;
        this.descriptionText = descriptionText;
        this.deleteButton = deleteButton;
    }

    @Override
    public final void onClick(View view) {
        // Only the clicked view comes from the event; every other argument is fixed when this
        // listener is created.
        controller.toggleLanguage(reimbursement, reimbursementId, user, imageButton, statusText,
                dateText, descriptionText, deleteButton, view);
    }
}
