/*
 * Parses the reimbursement list response on the UI thread. It saves four nomenclatures to a
 * key-value store, shows the active total, and rebuilds the shared reimbursements list, saving
 * each reimbursement and its documents to the local tables. After that the response body is
 * closed. Unless the body was null, the list view then gets a fresh ReimbursementAdapter and row
 * listener over that list.
 */
package app.screens;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import app.database.GenericKeyValueDbHelper;
import app.documents.ReimbursementAdapter;
import app.menu.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Reimbursement;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

import okhttp3.Response;

/**
 * Parser class for Reimbursement list API response
 */
class ReimbursementListParser implements Runnable {
    final ReimbursementListCallback listCallback;
    final String responseBody;
    /**
     * One-element holder created by the callback; run writes totalActive into slot 0.
     */
    final int[] totalCounter;
    final Response response;

    ReimbursementListParser(ReimbursementListCallback listCallback, String responseBody, int[] totalCounter, Response response) {
        this.listCallback = listCallback;
        this.responseBody = responseBody;
        this.totalCounter = totalCounter;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (this.responseBody == null) {
                return;
            }
            try {
                // Cleared first so a refresh replaces rather than appends; the adapter is later
                // built over this same list object.
                this.listCallback.reimbursements.clear();
                System.out.println(this.responseBody);
                GenericKeyValueDbHelper keyValueHelper = new GenericKeyValueDbHelper(this.listCallback.host.getContext());
                JSONObject reimbStatus = new JSONObject(this.responseBody);
                // Each call passes a key with its id and name field names, the parsed response and
                // the language code; all four run before the list is read.
                this.listCallback.host.saveNomenclature(keyValueHelper, "status", "statusId", "statusName", reimbStatus, this.listCallback.credentials.getLanguageCode());
                this.listCallback.host.saveNomenclature(keyValueHelper, "medicalType", "medicalTypeId", "medicalTypeName", reimbStatus, this.listCallback.credentials.getLanguageCode());
                this.listCallback.host.saveNomenclature(keyValueHelper, "documentType", "documentTypeId", "documentTypeName", reimbStatus, this.listCallback.credentials.getLanguageCode());
                JSONArray reimbursementArray = null;
                this.listCallback.host.saveNomenclature(keyValueHelper, "types", "typeId", "typeName", reimbStatus, this.listCallback.credentials.getLanguageCode());
                // A missing reimbursement array is only logged: the total is still shown and the
                // list stays empty.
                try {
                    reimbursementArray = reimbStatus.getJSONArray("reimbursement");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // totalActive is required. If it is absent, the outer catch dismisses the dialog,
                // stops the refresh spinner and the list view still gets an adapter over an empty
                // list.
                this.totalCounter[0] = reimbStatus.getInt("totalActive");
                ((TextView) this.listCallback.rootView.findViewById(R.id.reimbursements_no)).setText(String.format(this.listCallback.host.getString(R.string.active_reimbursements), Integer.valueOf(this.totalCounter[0])));
                // The total, e.g. 3, has already been written through the active_reimbursements
                // format. Only 0 shows the no-reimbursements text, and the dialog closed early
                // here is closed again after parsing.
                if (this.totalCounter[0] == 0) {
                    TextView noReimbursements = (TextView) this.listCallback.rootView.findViewById(R.id.textViewNoReimbursements);
                    noReimbursements.setText(this.listCallback.host.getString(R.string.no_reimbursements_available));
                    noReimbursements.setVisibility(View.VISIBLE);
                    AppUtils.INSTANCE.dismissProgressDialog();
                }
                if (reimbursementArray != null) {
                    int i = 0;
                    while (i < reimbursementArray.length()) {
                        // Each item has its own catch. A bad field before the add skips the item,
                        // while a failure in its documents keeps the item listed and saved but
                        // stops saving its remaining documents.
                        try {
                            JSONObject reimb = reimbursementArray.getJSONObject(i);
                            Reimbursement r = new Reimbursement();
                            r.setCardNumber(reimb.getString("cardNumber"));
                            r.setReimbursementId(reimb.getInt("id"));
                            r.setReimbursementType(reimb.getInt("reimbursementType"));
                            r.setBankAccountName(reimb.getString("bankAccountName"));
                            // Upper-cased like the IBAN in the init parser.
                            r.setIban(reimb.getString("iban").toUpperCase());
                            r.setInsuranceHolderRelationship(reimb.getString("insuranceHolderRelationship"));
                            r.setMedicalServiceType(reimb.getJSONObject("medicalServiceType").getInt("medicalTypeId"));
                            r.setMedicalServiceDate(reimb.getString("medicalServiceDate"));
                            r.setMedicalServiceDescription(reimb.getString("medicalServiceDescription"));
                            r.setMailAddress(reimb.getString("mailAddress"));
                            r.setCiSeries(reimb.getString("ciSeries"));
                            r.setCiNumber(reimb.getString("ciNumber"));
                            r.setPacientName(reimb.getString("pacientName"));
                            // Status is a nested object giving both the id passed to the detail
                            // screen and the display name.
                            JSONObject status = reimb.getJSONObject("reimbursementStatusId");
                            r.setReimbursementStatusId(status.getInt("statusId"));
                            r.setStatusName(status.getString("statusName"));
                            r.setDateAdded(reimb.getString("dateAdded"));
                            r.setReimbursementNo(reimb.getInt("reimbursementNumber"));
                            // The in-memory add comes before the table save, so a failed save is
                            // logged and the item still appears in the list.
                            try {
                                this.listCallback.reimbursements.add(r);
                                this.listCallback.reimbursementStore.saveReimbursement(r);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A missing documents array throws to the item catch after the
                            // reimbursement is already added and saved.
                            JSONArray documents = reimb.getJSONArray("documents");
                            int n = 0;
                            while (n < documents.length()) {
                                JSONObject doc = documents.getJSONObject(n);
                                ReimbursementDocument rd = new ReimbursementDocument();
                                rd.setDocumentId(doc.getInt("id"));
                                rd.setReimbursementId(doc.getInt("reimbursementId"));
                                // Type id and name come from the nested documentType object.
                                rd.setDocumentTypeId(doc.getJSONObject("documentType").getInt("documentTypeId"));
                                rd.setDocumentTypeName(doc.getJSONObject("documentType").getString("documentTypeName"));
                                doc.getString("documentName");
                                rd.setDocumentName(doc.getString("documentName"));
                                rd.setValid(doc.getBoolean("valid"));
                                rd.setDateAdded(doc.getString("dateAdded"));
                                // A failed document save is logged and the loop goes on to the
                                // next document.
                                try {
                                    this.listCallback.documentStore.saveDocument(rd);
                                } catch (Exception e) {
                                    AppUtils.INSTANCE.logException(e);
                                }
                                n++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        i++;
                    }
                }
                // The dialog and the refresh spinner stop here on success, and in the outer catch
                // on failure.
                AppUtils.INSTANCE.dismissProgressDialog();
                this.listCallback.refreshLayout.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.INSTANCE.dismissProgressDialog();
                this.listCallback.refreshLayout.setRefreshing(false);
            }
        } finally {
            // Runs on every path, including the null-body return, which then leaves the method
            // before the list view is touched.
            response.body().close();
        }
        // The adapter is rebuilt on each run over the shared list, so it shows whatever parsing
        // left there.
        ListView listView = (ListView) this.listCallback.rootView.findViewById(R.id.myReimbursement_listView);
        if (this.listCallback.reimbursements != null) {
            if (this.listCallback.reimbursements != null) {
                listView.setAdapter(new ReimbursementAdapter(this.listCallback.host.getContext(), R.layout.layout_reimbursement, this.listCallback.reimbursements));
            }
            // The row listener reaches the list through this parser's callback, so tapped
            // positions line up with the adapter's entries.
            listView.setOnItemClickListener(new ReimbursementItemClickListener(this));
            listView.setVisibility(View.VISIBLE);
        }
    }
}
