/*
 * Saves the reimbursement form as a draft without validation. Each click builds a request body
 * from every form field with status 1, posts it through ApiRequestTask and opens a progress
 * dialog. UploadResponseCallback receives the reply, records the assigned id and uploads the
 * attached documents that have no id yet.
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

class SaveDraftClickListener implements View.OnClickListener {

    final ReimbursementFragment owner;

    final User card;

    final Map headers;


    SaveDraftClickListener(ReimbursementFragment f, User u, Map headers) {
        this.owner = f;
        this.card = u;
        this.headers = headers;
    }

    @Override
    public void onClick(View view) {
        // A new callback for each click, built with this listener so that it can reach the
        // fragment, the card and the headers.
        UploadResponseCallback callback = new UploadResponseCallback(this);
        HttpMethod method = HttpMethod.POST;
        Map<String, Object> body = new HashMap<>();
        body.put("cardNumber", this.card.getMbrCard());
        body.put("id", this.owner.reimbursementId);
        body.put("reimbursementType", this.owner.savedTypeId);
        body.put("bankAccountName", this.owner.accountHolderField.getText().toString());
        body.put("iban", this.owner.ibanField.getText().toString().toUpperCase());
        body.put("insuranceHolderRelationship", this.owner.dependentField.getText().toString());
        body.put("medicalServiceType", this.owner.savedMedicalTypeId);
        // An unchosen date, still showing choose_date in any letter case, is sent as an empty
        // string.
        body.put("medicalServiceDate", this.owner.dateView.getText().toString().equalsIgnoreCase(this.owner.getString(R.string.choose_date)) ? "" : this.owner.dateView.getText().toString());
        body.put("medicalServiceDescription", this.owner.descriptionField.getText().toString());
        body.put("mailAddress", this.owner.mailAddressField.getText().toString());
        body.put("ciSeries", this.owner.serialField.getText().toString());
        body.put("ciNumber", this.owner.serialNoField.getText().toString());
        // The draft is always sent with status 1, whatever statusId the fragment holds.
        body.put("reimbursementStatusId", 1);
        (new ApiRequestTask(this.owner.getActivity(), callback, body, this.headers, method)).execute("https://mobileapi.insurer.example/api/reimbursement/new");
        // UploadResponseCallback closes this dialog when it handles the response while the
        // fragment is still attached.
        AppUtils.INSTANCE.showProgressDialog(this.owner.getContext(), this.owner.getString(R.string.loading), this.owner.getString(R.string.creating_reimbursement));
    }
}
