/*
 * Handles the final submit of the reimbursement form. Once the fragment's validateInput passes, it
 * copies every form field into a request body and posts it through ApiRequestTask, using the
 * headers and member card given at construction. SubmitResponseCallback receives the reply. The
 * body matches the one SaveDraftClickListener builds, except for the value sent for an unchosen
 * date and the status. Progress dialogs are opened after the request has been queued.
 */
package app.screens;

import android.view.View;

import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

/**
 * Saves the reimbursement form after validation; the status sent is derived from statusId.
 */
class ReimbursementSubmitListener implements View.OnClickListener {

    final ReimbursementFragment owner;

    /**
     * The same User and headers serve every click, and the card number is read from the User on
     * each click.
     */
    final User card;
    final Map headers;


    ReimbursementSubmitListener(ReimbursementFragment f, User u, Map headers) {
        this.owner = f;
        this.card = u;
        this.headers = headers;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent unless validateInput accepts the identity series and number, IBAN,
        // description and status.
        if (this.owner.validateInput(this.owner.serialField, this.owner.serialNoField, this.owner.ibanField, this.owner.descriptionField, this.owner.statusId)) {
            // A new callback for each click, built with this listener.
            SubmitResponseCallback callback = new SubmitResponseCallback(this);
            Map<String, Object> body = new HashMap<>();
            body.put("cardNumber", this.card.getMbrCard());
            // reimbursementId stays 0 until a save response sets it. The same field decides below
            // whether the updating message is shown.
            body.put("id", this.owner.reimbursementId);
            body.put("reimbursementType", this.owner.savedTypeId);
            body.put("bankAccountName", this.owner.accountHolderField.getText().toString());
            // Only the IBAN is upper-cased. The other text fields are sent as typed, including
            // empty strings.
            body.put("iban", this.owner.ibanField.getText().toString().toUpperCase());
            body.put("insuranceHolderRelationship", this.owner.dependentField.getText().toString());
            body.put("medicalServiceType", this.owner.savedMedicalTypeId);
            // While dateView still shows the choose_date placeholder, in any letter case,
            // medicalServiceDate is sent as null, whereas the draft save sends an empty string.
            body.put("medicalServiceDate", this.owner.dateView.getText().toString().equalsIgnoreCase(this.owner.getString(R.string.choose_date)) ? null : this.owner.dateView.getText().toString());
            body.put("medicalServiceDescription", this.owner.descriptionField.getText().toString());
            body.put("mailAddress", this.owner.mailAddressField.getText().toString());
            body.put("ciSeries", this.owner.serialField.getText().toString());
            body.put("ciNumber", this.owner.serialNoField.getText().toString());
            // Status 0 or 1 becomes status 2; any other value is sent as it is, so status 3
            // sends 3.
            body.put("reimbursementStatusId", this.owner.statusId != 0 && this.owner.statusId != 1 ? this.owner.statusId : 2);
            (new ApiRequestTask(this.owner.getActivity(), callback, body, this.headers, HttpMethod.POST)).execute("https://mobileapi.insurer.example/api/reimbursement/new");
            // The two checks are independent: a non-zero reimbursementId with status 0, 1 or 2
            // makes both showProgressDialog calls.
            if (this.owner.statusId == 0 || this.owner.statusId == 1 || this.owner.statusId == 2) {
                // The creating message is shown for status 0, 1 or 2.
                AppUtils.INSTANCE.showProgressDialog(this.owner.getContext(), this.owner.getString(R.string.loading), this.owner.getString(R.string.creating_reimbursement));
            }

            // A form that was saved before gets the updating message.
            if (this.owner.reimbursementId != 0) {
                AppUtils.INSTANCE.showProgressDialog(this.owner.getContext(), this.owner.getString(R.string.loading), this.owner.getString(R.string.updating_reimbursement));
            }
        }

    }
}
