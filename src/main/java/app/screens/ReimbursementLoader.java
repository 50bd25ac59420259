/*
 * Turns one reimbursement JSON reply into the reimbursement form on the UI thread. It parses the
 * fields into a Reimbursement, marks as active each stored user whose card matches, and locks the
 * form when setEnabledState refuses editing. Each attached document is sorted by type id: 1 to 3
 * go into identity slots, 4 into medical files and 5 into proof files. Types 4 and 5 without
 * base64 data are downloaded on background threads and handed to encode tasks. The list adapters,
 * fields, spinners and policy fetch are set up without waiting for those downloads. Any exception
 * is printed and the progress dialog is dismissed.
 */
package app.screens;

import android.app.Activity;


import app.documents.MedicalDocumentsAdapter;
import app.documents.ProofOfPaymentAdapter;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.io.BufferedInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.Reimbursement;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Response;

class ReimbursementLoader implements Runnable {
    final ReimbursementCallback parent;
    final String json;
    /**
     * Computed by the callback before posting; passed to fetchPolicies together with the refreshed
     * session.
     */
    final boolean hasSession;

    ReimbursementLoader(ReimbursementCallback parent, String json, boolean hasSession) {
        this.parent = parent;
        this.json = json;
        this.hasSession = hasSession;
    }

    @Override
    public void run() {
        try {
            if (json != null) {
                // Both file lists are emptied first so that a repeated load does not show the same
                // entries twice.
                parent.fragment.medicalFiles.clear();
                parent.fragment.proofFiles.clear();
                Reimbursement reimbursement = new Reimbursement();
                JSONObject p = new JSONObject(json);
                System.out.println("Reimbursement loaded:" + "\n" + p.toString());
                reimbursement.setCiSeries(p.getString("ciSeries"));
                reimbursement.setCiNumber(p.getString("ciNumber"));
                reimbursement.setMailAddress(p.getString("mailAddress"));
                // The IBAN is stored uppercased, so lowercase letters from the server appear as
                // capitals in the form.
                reimbursement.setIban(p.getString("iban").toUpperCase());
                reimbursement.setBankAccountName(p.getString("bankAccountName"));
                reimbursement.setMedicalServiceDate(p.getString("medicalServiceDate"));
                reimbursement.setMedicalServiceDescription(p.getString("medicalServiceDescription"));
                reimbursement.setInsuranceHolderRelationship(p.getString("insuranceHolderRelationship"));
                reimbursement.setReimbursementType(p.getInt("reimbursementType"));
                // The status id is kept on the fragment as statusId and then drives
                // setEnabledState.
                parent.fragment.statusId = p.getJSONObject("reimbursementStatusId").getInt("statusId");
                reimbursement.setReimbursementStatusId(parent.fragment.statusId);
                reimbursement.setMedicalServiceType(p.getJSONObject("medicalServiceType").getInt("medicalTypeId"));
                reimbursement.setCardNumber(p.getString("cardNumber"));
                // All users are deactivated, then every stored user whose card equals the
                // reimbursement's card is set active and saved. If several users share that card,
                // all of them end up active.
                parent.fragment.userSession.deactivateAllUsers();
                for (User u : parent.fragment.userSession.getAllUsers()) {
                    if (reimbursement.getCardNumber().equals(u.getMbrCard())) {
                        u.setActive(true);
                        parent.fragment.userSession.updateUser(u);
                    }
                }
                parent.title.setText(parent.fragment.userSession.getActiveUser().getName());
                // Type 1 relabels the save button as an update of the draft.
                if(reimbursement.getReimbursementType() == 1) {
                    parent.fragment.saveDraftButton.setText(parent.fragment.getString(R.string.update_draft));
                }
                JSONArray docs = p.getJSONArray("documents");
                // When setEnabledState returns false, every text field, all three spinners and the
                // five attachment buttons are made read-only.
                if (!parent.fragment.setEnabledState(reimbursement.getReimbursementStatusId())) {
                    parent.fragment.setFieldsReadOnly(parent.fragment.serialField,
                            parent.fragment.serialNoField,
                            parent.fragment.mailAddressField,
                            parent.fragment.ibanField,
                            parent.fragment.accountHolderField,
                            parent.fragment.dateView,
                            parent.fragment.descriptionField,
                            parent.fragment.dependentField,
                            parent.fragment.medicalTypeSpinner,
                            parent.fragment.reimbursementTypeSpinner,
                            parent.fragment.policySpinner,
                            parent.button1,
                            parent.button2,
                            parent.button3,
                            parent.button4,
                            parent.button5);
                }
                // The dialog is dismissed after each document and again after the loop, so with
                // any documents it closes after the first one.
                AppUtils.INSTANCE.showProgressDialog(parent.fragment.getContext(),
                        parent.fragment.getString(R.string.loading),
                        parent.fragment.getString(R.string.loading_documents));
                for (int i = 0; i < docs.length(); i++) {
                    ReimbursementDocument doc = new ReimbursementDocument();
                    JSONObject d = docs.getJSONObject(i);
                    JSONObject m = d.getJSONObject("documentType");
                    doc.setDocumentId(d.getInt("id"));
                    doc.setReimbursementId(d.getInt("reimbursementId"));
                    doc.setDateAdded(d.getString("dateAdded"));
                    doc.setValid(d.getBoolean("valid"));
                    doc.setDocumentName(d.getString("documentName"));
                    doc.setDocumentTypeId(m.getInt("documentTypeId"));
                    doc.setDocumentTypeName(m.getString("documentTypeName"));
                    // The card number comes from the callback's user, not from the reimbursement's
                    // cardNumber.
                    doc.setCardNumber(parent.user.getMbrCard());
                    // Saved locally only when no row with this id exists, so reloading the same
                    // reimbursement does not add duplicate rows.
                    if (parent.fragment.reimbursementStore.findById(doc.getDocumentId()) == null) {
                        parent.fragment.reimbursementStore.saveDocument(doc);
                    }
                    // Every document of any type is collected here. The list is set on the
                    // reimbursement after the adapters are built.
                    parent.fragment.pendingDocuments.add(doc);
                    // Type 1 goes into identityFilesByType under key 1. A later document of the
                    // same type replaces the earlier one in the map. Only this type sets
                    // identityCardAttached.
                    if (doc.getDocumentTypeId() == 1) {
                        parent.fragment.identityFilesByType.put(1, doc);
                        parent.fragment.setupFileView(parent.fragment.identityCardImage,
                                parent.fragment.identityCardView,
                                parent.cache,
                                doc.getDocumentId(),
                                doc.getDocumentTypeId());
                        parent.button1.setText(parent.fragment.getString(R.string.change));
                        parent.fragment.identityCardAttached = true;
                    } else if (doc.getDocumentTypeId() == 2) {
                        parent.fragment.identityFilesByType.put(2, doc);
                        parent.fragment.setupFileView(parent.fragment.dependentCardImage,
                                parent.fragment.dependentCardView,
                                parent.cache,
                                doc.getDocumentId(),
                                doc.getDocumentTypeId());
                        parent.button2.setText(parent.fragment.getString(R.string.change));
                    } else if (doc.getDocumentTypeId() == 3) {
                        parent.fragment.identityFilesByType.put(3, doc);
                        parent.fragment.setupFileView(parent.fragment.bankDetailsImage,
                                parent.fragment.bankDetailsView,
                                parent.cache,
                                doc.getDocumentId(),
                                doc.getDocumentTypeId());
                        parent.button3.setText(parent.fragment.getString(R.string.change));
                    } else if (doc.getDocumentTypeId() == 4) {
                        // Downloading and encoding run on their own thread, so this loop and the
                        // adapters below do not wait for them; get() waits there for the request to
                        // finish. The "download" path is tried first and "get" only if that yields
                        // null. If both give null, the encode task gets no stream and skips the
                        // document.
                        if(doc.getData64() == null) {
                            ReimbursementDocument medicalDoc = doc;
                            // The activity is taken here on the UI thread, so the background
                            // thread does not call getActivity itself.
                            Activity activity = parent.fragment.getActivity();
                            // Inside this lambda, this is still the ReimbursementLoader, and the
                            // encode task receives it.
                            new Thread(() -> {
                                try {
                                    Response firstResponse = (Response) new ApiRequestTask(activity, null, null,
                                            parent.cache, HttpMethod.GET)
                                            .execute("https://mobileapi.insurer.example/api/reimbursement/doc/download/" + medicalDoc.getDocumentId()).get();
                                    // Fallback for doc get
                                    if (firstResponse == null) {
                                        firstResponse = (Response) new ApiRequestTask(activity,null,null,
                                                parent.cache,HttpMethod.GET)
                                                .execute("https://mobileapi.insurer.example/api/reimbursement/doc/get/" + medicalDoc.getDocumentId()).get();
                                    }
                                    // The response body is wrapped as a byte stream. A null
                                    // response from both requests gives a null reader.
                                    BufferedInputStream reader = firstResponse == null ? null : new BufferedInputStream(firstResponse.body().byteStream());
                                    new DocumentEncodeTask(this, reader, medicalDoc).run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        }
                        else {
                            // Documents that already carry data are added directly. The whole
                            // medicalFiles list is stored under key 4, so the map holds the same
                            // list object as the adapter.
                            parent.fragment.medicalFiles.add(doc);
                            parent.fragment.medicalFilesByType.put(4, parent.fragment.medicalFiles);
                        }
                    } else if (doc.getDocumentTypeId() == 5) {
                        // Type 5 follows the same download, fallback and encode path as type 4,
                        // but uses ProofEncodeTask and the proof lists under key 5.
                        if(doc.getData64() == null) {
                            ReimbursementDocument proofDoc = doc;
                            Activity activity = parent.fragment.getActivity();
                            new Thread(() -> {
                                try {
                                    Response firstResponse = (Response) new ApiRequestTask(activity, null, null,
                                            parent.cache, HttpMethod.GET)
                                            .execute("https://mobileapi.insurer.example/api/reimbursement/doc/download/" + proofDoc.getDocumentId()).get();
                                    // Fallback for doc get
                                    if (firstResponse == null) {
                                        firstResponse = (Response) new ApiRequestTask(activity,null,null,
                                                parent.cache,HttpMethod.GET)
                                                .execute("https://mobileapi.insurer.example/api/reimbursement/doc/get/" + proofDoc.getDocumentId()).get();
                                    }
                                    BufferedInputStream reader = firstResponse == null ? null : new BufferedInputStream(firstResponse.body().byteStream());
                                    new ProofEncodeTask(this, reader, proofDoc).run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        } else {
                            parent.fragment.proofFiles.add(doc);
                            parent.fragment.proofFilesByType.put(5, parent.fragment.proofFiles);
                        }
                    }
                    AppUtils.INSTANCE.dismissProgressDialog();
                }
                AppUtils.INSTANCE.dismissProgressDialog();
                // The adapters use the lists as they stand at this point, while downloads started
                // in the loop may still be running. A failure here is caught on its own, so fields
                // and spinners are still filled.
                try {
                    MedicalDocumentsAdapter medicalDocumentsAdapter = new MedicalDocumentsAdapter(parent.fragment.getActivity(), parent.fragment.getContext(), R.layout.layout_medical_documents,
                            parent.fragment.medicalFiles, parent.fragment.enabled, parent.fragment.medicalFilesByType, parent.fragment.pdfViewer);
                    parent.fragment.medicalDocumentsList.setAdapter(medicalDocumentsAdapter);
                    ProofOfPaymentAdapter proofAdapter = new ProofOfPaymentAdapter(parent.fragment.getActivity(), parent.fragment.getContext(), R.layout.layout_proof_of_payment,
                            parent.fragment.proofFiles, parent.fragment.enabled, parent.fragment.proofFilesByType, parent.fragment.pdfViewer);
                    parent.fragment.proofOfPaymentList.setAdapter(proofAdapter);
                    // This is skipped if building either adapter throws.
                    reimbursement.setDocuments(parent.fragment.pendingDocuments);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                parent.fragment.fillFields(parent.fragment.serialField,
                        parent.fragment.serialNoField,
                        parent.fragment.mailAddressField,
                        parent.fragment.ibanField,
                        parent.fragment.accountHolderField,
                        parent.fragment.dateView,
                        parent.fragment.descriptionField,
                        parent.fragment.dependentField,
                        reimbursement);
                // Each spinner is populated from its id map with the value loaded from the reply
                // as the selection.
                parent.fragment.populateMedicalTypeSpinner(parent.fragment.medicalTypeSpinner, parent.fragment.medicalTypeById, reimbursement.getMedicalServiceType());
                parent.fragment.populateReimbursementTypeSpinner(parent.fragment.reimbursementTypeSpinner, parent.fragment.typeById, reimbursement.getReimbursementType());
                parent.fragment.fetchPolicies(parent.fragment.userSession, hasSession, parent.repository.getLanguageCode());
                // Listeners are attached only after both spinners hold their loaded values.
                parent.fragment.setSpinnerListeners();
                parent.fragment.scrollToTop();
                AppUtils.INSTANCE.dismissProgressDialog();
            }
        } catch (Exception e) {
            // A missing key anywhere above ends the run here, and the parts of the form filled up
            // to that point stay as they are.
            e.printStackTrace();
            AppUtils.INSTANCE.dismissProgressDialog();
        }
    }
}
