/*
 * Turns the init response body into a Reimbursement and fills the reimbursement form with it. It
 * reads the nested initialReimbursement object and then its documents. Documents of type 1, 2 and
 * 3 get a file preview in the identity card, dependent card and bank details views, and their
 * buttons are relabelled. Afterwards it fills the form fields, populates both spinners, fetches
 * policies, attaches spinner listeners, closes the progress dialog and scrolls up. The fragment,
 * buttons, headers and session are reached through the ReimbursementInitCallback it holds.
 */
package app.screens;


import app.menu.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Reimbursement;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

class InitResponseParser implements Runnable {
    final ReimbursementInitCallback detailsFragment;
    final String responseBody;
    /**
     * Passed unchanged to fetchPolicies and not read otherwise.
     */
    final boolean initialized;

    InitResponseParser(ReimbursementInitCallback detailsFragment, String responseBody, boolean initialized) {
        this.detailsFragment = detailsFragment;
        this.responseBody = responseBody;
        this.initialized = initialized;
    }

    @Override
    public void run() {
        // A missing required field jumps to the outer catch. That skips filling the form and the
        // spinners; the catch closes the progress dialog and says an error occurred.
        try {
            // A null body returns at once, so the progress dialog stays open and no error is
            // shown.
            if (this.responseBody == null) {
                return;
            }
            String resp = this.responseBody;
            System.out.println("Init response:\n" + resp);
            JSONObject json = new JSONObject(resp).getJSONObject("initialReimbursement");
            Reimbursement reimb = new Reimbursement();
            // The id arrives as a string; a non-numeric value throws NumberFormatException, which
            // the outer catch handles like a missing field.
            reimb.setReimbursementId(Integer.parseInt(json.getString("id")));
            reimb.setCiSeries(json.getString("ciSeries"));
            reimb.setCiNumber(json.getString("ciNumber"));
            reimb.setMailAddress(json.getString("mailAddress"));
            // Stored upper-cased, so a lowercase IBAN from the server shows in capitals.
            String iban = json.getString("iban").toUpperCase();
            reimb.setIban(iban);
            reimb.setBankAccountName(json.getString("bankAccountName"));
            reimb.setMedicalServiceDescription(json.getString("medicalServiceDescription"));
            reimb.setInsuranceHolderRelationship(json.getString("insuranceHolderRelationship"));
            List<ReimbursementDocument> reimbDocs = new ArrayList();
            // Documents have their own catch. A missing array or a bad document ends the loop, but
            // documents read so far keep their previews and pendingDocuments entries. setDocuments
            // is skipped and the form is still filled.
            try {
                JSONArray documents = json.getJSONArray("documents");
                for (int i = 0; i < documents.length(); i++) {
                    JSONObject doc = documents.getJSONObject(i);
                    ReimbursementDocument d = new ReimbursementDocument();
                    d.setDocumentId(doc.getInt("id"));
                    d.setReimbursementId(doc.getInt("reimbursementId"));
                    d.setDocumentName(doc.getString("documentName"));
                    d.setValid(doc.getBoolean("valid"));
                    d.setDateAdded(doc.getString("dateAdded"));
                    d.setDocumentTypeId(doc.getJSONObject("documentType").getInt("documentTypeId"));
                    d.setDocumentTypeName(doc.getJSONObject("documentType").getString("documentTypeName"));
                    reimbDocs.add(d);
                    // Every parsed document goes into pendingDocuments, including types that get
                    // no preview.
                    this.detailsFragment.fragment.pendingDocuments.add(d);
                    // Only type 1 also sets identityCardAttached; any type other than 1, 2 or 3 is
                    // collected but not shown.
                    if (d.getDocumentTypeId() == 1) {
                        this.detailsFragment.fragment.setupFileView(this.detailsFragment.fragment.identityCardImage, this.detailsFragment.fragment.identityCardView, this.detailsFragment.headers, d.getDocumentId(), d.getDocumentTypeId());
                        this.detailsFragment.fragment.identityCardAttached = true;
                        this.detailsFragment.firstButton.setText(this.detailsFragment.fragment.getString(R.string.change));
                    } else {
                        if (d.getDocumentTypeId() == 2) {
                            this.detailsFragment.fragment.setupFileView(this.detailsFragment.fragment.dependentCardImage, this.detailsFragment.fragment.dependentCardView, this.detailsFragment.headers, d.getDocumentId(), d.getDocumentTypeId());
                            this.detailsFragment.secondButton.setText(this.detailsFragment.fragment.getString(R.string.change));
                        } else {
                            if (d.getDocumentTypeId() == 3) {
                                this.detailsFragment.fragment.setupFileView(this.detailsFragment.fragment.bankDetailsImage, this.detailsFragment.fragment.bankDetailsView, this.detailsFragment.headers, d.getDocumentId(), d.getDocumentTypeId());
                                this.detailsFragment.thirdButton.setText(this.detailsFragment.fragment.getString(R.string.change));
                            }
                        }
                    }
                }
                reimb.setDocuments(reimbDocs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // fillFields gets reimb even when its document list was never set.
            this.detailsFragment.fragment.fillFields(this.detailsFragment.fragment.serialField, this.detailsFragment.fragment.serialNoField, this.detailsFragment.fragment.mailAddressField, this.detailsFragment.fragment.ibanField, this.detailsFragment.fragment.accountHolderField, this.detailsFragment.fragment.dateView, this.detailsFragment.fragment.descriptionField, this.detailsFragment.fragment.dependentField, reimb);
            this.detailsFragment.fragment.populateMedicalTypeSpinner(this.detailsFragment.fragment.medicalTypeSpinner, this.detailsFragment.fragment.medicalTypeById, 0);
            this.detailsFragment.fragment.populateReimbursementTypeSpinner(this.detailsFragment.fragment.reimbursementTypeSpinner, this.detailsFragment.fragment.typeById, 0);
            // The initialized flag and the session's language code go to the policy fetch.
            this.detailsFragment.fragment.fetchPolicies(this.detailsFragment.fragment.userSession, this.initialized, this.detailsFragment.session.getLanguageCode());
            this.detailsFragment.fragment.setSpinnerListeners();
            AppUtils.INSTANCE.dismissProgressDialog();
            // The scroll runs last, after all views are filled.
            this.detailsFragment.fragment.scrollToTop();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
            // Without an attached activity no toast is shown, but the dialog has still been
            // dismissed just above.
            if (this.detailsFragment.fragment.getActivity() != null) {
                AppUtils.INSTANCE.showShortToast(this.detailsFragment.fragment.getActivity(), this.detailsFragment.fragment.getString(R.string.error_occurred));
            }
        }
    }
}
