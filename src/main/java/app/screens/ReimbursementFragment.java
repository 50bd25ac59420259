/*
 * Runs the reimbursement claim screen: it inflates the form, then asks the API for either blank
 * init data (reimbursementId 0) or an existing claim, and hands each reply to a callback object
 * that fills the form. Camera and gallery picks come back through onActivityResult into
 * handleImagePick, which Base64-encodes the file, wraps it with buildDocument and files it by
 * document type: 1 identity card, 2 dependent card, 3 bank details, 4 medical, 5 proof of payment.
 * validateInput and the listener and callback classes all read these shared maps and lists.
 * bindViews must run before anything else touches the view fields, and openCamera must set
 * imageUri before a camera result arrives.
 */
package app.screens;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.percent.PercentFrameLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amar.library.ui.StickyScrollView;
import com.facebook.FacebookSdk;
import com.github.barteksc.pdfviewer.PDFView;

import app.database.GenericKeyValueDbHelper;
import app.database.ReimbursementDocumentsTableHelper;
import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.documents.MedicalDocumentsAdapter;
import app.documents.ProofOfPaymentAdapter;
import app.documents.SpinnerAdapter;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;
import app.menu.JsonRequestTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.ActionCallback;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.Message;
import ro.velrera.signalcareassistant.model.Reimbursement;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;
import ro.velrera.signalcareassistant.model.User;

import org.apache.commons.io.IOUtils;

public class ReimbursementFragment extends Fragment implements ActionCallback {
    /**
     * Keyed by spinner position, not by message id: populateReimbursementTypeSpinner stores the
     * item at sorted index j under key j, so a selected position maps straight to its type.
     */
    HashMap<Integer, Message> typeById = new HashMap();
    /**
     * Same position-to-type mapping as typeById, filled by populateMedicalTypeSpinner for the
     * medical-type spinner.
     */
    HashMap<Integer, Message> medicalTypeById = new HashMap();
    UserDatabaseHelper userSession = null;
    /**
     * Holds at most the single key 4, whose value is the medicalFiles list itself, so its size is
     * 0 or 1 however many files are attached; validateInput only tests for emptiness.
     */
    HashMap<Integer, List<ReimbursementDocument>> medicalFilesByType = new HashMap();
    /**
     * Every medical document picked in this session, in pick order; the list adapter is rebuilt
     * over this same list after each pick.
     */
    List<ReimbursementDocument> medicalFiles = new ArrayList();
    /**
     * Mirrors medicalFilesByType for proof-of-payment files under key 5, pointing at proofFiles.
     */
    HashMap<Integer, List<ReimbursementDocument>> proofFilesByType = new HashMap();
    /**
     * One document per type 1, 2 or 3; a new pick of the same type replaces the earlier one.
     */
    HashMap<Integer, ReimbursementDocument> identityFilesByType = new HashMap();
    List<ReimbursementDocument> proofFiles = new ArrayList();
    List<ReimbursementDocument> pendingDocuments = new ArrayList();
    /**
     * Zero means no reimbursement type chosen yet; populateReimbursementTypeSpinner fills it only
     * while it is still 0, and scrollToTop treats the value 1 specially.
     */
    int savedTypeId = 0;
    /**
     * Zero means unset, like savedTypeId; populateMedicalTypeSpinner fills it only while it is
     * still 0.
     */
    int savedMedicalTypeId = 0;
    /**
     * Read by onAction: when true, back leaves for the home screen instead of opening the
     * reimbursement list.
     */
    boolean atTop = true;
    /**
     * Set by setEnabledState from a status id: true only for statuses 1 and 4.
     */
    boolean enabled = true;
    int statusId = 0;
    List<String> pickerLabels = new ArrayList();
    EditText serialField;
    EditText serialNoField;
    EditText mailAddressField;
    EditText accountHolderField;
    EditText ibanField;
    EditText descriptionField;
    EditText dependentField;
    Spinner policySpinner;
    /**
     * Set to 0 on every onCreateView.
     */
    int viewMode;
    String[] pickerItems;
    /**
     * MediaStore location that openCamera creates and passes to the camera app; the camera branch
     * of handleImagePick reads the photo back from it.
     */
    Uri imageUri;
    Spinner reimbursementTypeSpinner;
    String reimbursementTypeName;
    int reimbursementTypeId;
    Spinner medicalTypeSpinner;
    String medicalTypeName;
    int medicalTypeId;
    TextView dateView;
    TextView identityCardView;
    ImageView identityCardImage;
    /**
     * Set when an identity or dependent card (type 1 or 2) is picked this session; validateInput
     * accepts it in place of a type-1 entry in identityFilesByType.
     */
    boolean identityCardAttached;
    TextView dependentCardView;
    ImageView dependentCardImage;
    TextView bankDetailsView;
    ImageView bankDetailsImage;
    private TextView statusView;
    private Button sendButton;
    Button saveDraftButton;
    private Button deleteButton;
    private StickyScrollView scrollView;
    PDFView pdfViewer;
    ListView medicalDocumentsList;
    ListView proofOfPaymentList;
    ReimbursementDocumentsTableHelper reimbursementStore;
    /**
     * Zero marks a new claim; any other value is the id of an existing claim to load and update.
     */
    int reimbursementId;
    /**
     * Null means no watcher is attached yet; addTextWatchers uses this to attach only once per
     * view.
     */
    private FieldTextWatcher watcher;

    @Override
    public void onDestroyView() {
        // Clearing the text watcher here lets addTextWatchers attach a fresh one to the next
        // view's fields when the fragment comes back.
        super.onDestroyView();
        this.typeById = null;
        this.medicalTypeById = null;
        this.userSession = null;
        this.medicalFilesByType = null;
        this.medicalFiles = null;
        this.medicalFiles = null;
        this.proofFilesByType = null;
        this.identityFilesByType = null;
        this.proofFiles = null;
        this.pendingDocuments = null;
        this.identityCardView = null;
        this.identityCardImage = null;
        this.dependentCardView = null;
        this.dependentCardImage = null;
        this.bankDetailsView = null;
        this.bankDetailsImage = null;
        this.statusView = null;
        this.scrollView = null;
        this.medicalDocumentsList = null;
        this.proofOfPaymentList = null;
        this.reimbursementStore = null;
        this.watcher = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Text watchers are added only when getView() returns non-null.
        if (getView() == null) {
            return;
        }
        addTextWatchers();
    }

    /**
     * Shared by both storage permission requests; onRequestPermissionsResult ignores any other
     * request code.
     */
    private static final int requestPermissionID = 1;

    private ReimbursementDocument buildDocument(int type, String encodedContent) {
        // Stamps the document with the current reimbursementId, so a document built for a new
        // claim carries 0. The card number is set only when a user session exists; otherwise it
        // stays unset.
        ReimbursementDocument document = new ReimbursementDocument();
        document.setDocumentTypeId(type);
        document.setReimbursementId(this.reimbursementId);
        document.setData64(encodedContent);
        UserDatabaseHelper localDatabaseHelper = this.userSession;
        if (localDatabaseHelper != null) {
            document.setCardNumber(localDatabaseHelper.getActiveUser().getMbrCard());
        }
        return document;
    }

    private void bindMedicalDocumentsClick(Button actionButton) {
        actionButton.setOnClickListener(new MedicalDocumentsClickListener(this));
    }

    private void bindProofOfPaymentClick(Button actionButton) {
        actionButton.setOnClickListener(new ProofOfPaymentClickListener(this));
    }

    void fetchPolicies(UserDatabaseHelper userSession, boolean useAuthToken, String authToken) {
        // Offline, nothing is sent and no progress dialog appears. Online, the dialog is shown
        // after the task starts, and PolicyListCallback handles the reply.
        if (AppUtils.isNetworkAvailable(getContext())) {
            String url = "https://mobileapi.insurer.example/api/user/policies/" + userSession.getActiveUser().getMbrCard();
            Map headers = new HashMap();
            // With useAuthToken the active user's token goes out as a Bearer credential; otherwise
            // a fixed Basic credential is sent.
            headers.put("Authorization", useAuthToken ? "Bearer " + userSession.getActiveUser().getToken() : "Basic dGVzdDp0ZXN0");
            new ApiRequestTask(getActivity(), new PolicyListCallback(this), null, headers, HttpMethod.GET).execute(url);
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.retrieving_policies));
        }
    }

    void showPdf(InputStream inputStream) {
        // The viewer is made visible on the UI thread after the stream has been handed to it.
        this.pdfViewer.fromStream(inputStream).load();
        this.pdfViewer.clearAnimation();
        getActivity().runOnUiThread(new ShowPdfViewerRunnable(this));
    }

    void uploadDocument(User user, Map<String, String> headers, String encodedFile, Integer type, String docFormat) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNumber", user.getMbrCard());
        // An id of 0 marks the document as new on the server; it is tied to the claim through
        // reimbursementId.
        params.put("id", 0);
        params.put("reimbursementId", this.reimbursementId);
        params.put("documentType", type);

        byte[] fileBytes = Base64.decode(encodedFile, Base64.DEFAULT);

        // guessContentTypeFromStream peeks at the leading bytes and needs a stream that supports
        // mark and reset, which BufferedInputStream provides and a plain stream may not.
        InputStream inputStream = new BufferedInputStream(new ByteArrayInputStream(fileBytes));
        String documentName;
        String contentType;
        try {
            contentType = URLConnection.guessContentTypeFromStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            contentType = "application/pdf";
        }
        // The file name can only confirm a PDF. If sniffing found nothing or already said PDF and
        // the name ends in "pdf", the type is PDF. Example: "scan.pdf" splits into ["scan",
        // "pdf"]. A name such as "photo.jpg" never changes the sniffed type.
        if (docFormat != null) {
            String[] parts = docFormat.split("\\.");
            if (contentType == null || contentType.equals("application/pdf")) {
                if (parts[parts.length - 1].equals("pdf")) {
                    contentType = "application/pdf";
                }
            }
        } else {
            if (contentType == null) {
                contentType = "application/pdf";
            }
        }
        String mimeType = contentType;
        char c = 65535;
        // Switch on the string's hash code: each case matches one of the three supported MIME
        // strings, and the equals check confirms it. The result is 0 for PNG, 1 for JPEG, 2 for
        // PDF, and 65535 for anything else, which the next switch sends to its default.
        switch (mimeType.hashCode()) {
            case -1487394660:
                if (mimeType.equals("image/jpeg")) {
                    c = 1;
                    break;
                }
                break;
            case -1248334925:
                if (mimeType.equals("application/pdf")) {
                    c = 2;
                    break;
                }
                break;
            case -879258763:
                if (mimeType.equals("image/png")) {
                    c = 0;
                    break;
                }
                break;
        }
        // The name is a prefix, a timestamp down to the second and an extension. Example: a JPEG
        // sent at 14:05:09 on 3 March 2021 becomes img_03032021140509.jpeg. Any unrecognised type,
        // such as image/gif, is named with a .png extension.
        switch (c) {
            case 0:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("img_");
                stringBuilder.append(new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()));
                stringBuilder.append(".png");
                documentName = stringBuilder.toString();
                break;
            case 1:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("img_");
                stringBuilder2.append(new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()));
                stringBuilder2.append(".jpeg");
                documentName = stringBuilder2.toString();
                break;
            case 2:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("pdf_");
                stringBuilder3.append(new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()));
                stringBuilder3.append(".pdf");
                documentName = stringBuilder3.toString();
                break;
            default:
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("img_");
                stringBuilder4.append(new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()));
                stringBuilder4.append(".png");
                documentName = stringBuilder4.toString();
        }
        params.put("documentName", documentName);
        params.put("base64Converted", encodedFile);
        // The JSON body carries both the generated file name and the Base64 content;
        // UploadResultCallback handles the server's reply.
        new JsonRequestTask(getActivity(), new UploadResultCallback(this), params, headers, HttpMethod.POST).execute("https://mobileapi.insurer.example/api/reimbursement/doc/upload");
    }

    boolean validateInput(EditText serialView, EditText serialNoView, EditText ibanView, EditText descriptionView, Integer reimbursementType) {
        // Only reimbursement types 0 and 1 are checked; any other type passes at once with no
        // dialog.
        if (reimbursementType.intValue() == 0 || reimbursementType.intValue() == 1) {
            // Every failing check adds its own line, so the user sees all problems in one dialog
            // rather than only the first.
            String errorMessage = "";
            boolean isValid = true;

            // The medical service date must not lie in the future
            if (!AppUtils.INSTANCE.isDateNull(AppUtils.INSTANCE.parseDate(this.dateView.getText().toString()))
                    && AppUtils.INSTANCE.isTomorrowOrLater(AppUtils.INSTANCE.parseDate(this.dateView.getText().toString()))) {
                errorMessage += getString(R.string.chosen_medical_service_date_is_in_the_future) + "\n";
                isValid = false;
            }

            // Check serial
            if (AppUtils.INSTANCE.isNullOrEmpty(serialView.getText().toString())) {
                errorMessage += getString(R.string.serial_is_empty) + "\n";
                isValid = false;
            }

            // Check serial number
            if (AppUtils.INSTANCE.isNullOrEmpty(serialNoView.getText().toString())) {
                errorMessage += getString(R.string.serial_no_is_empty) + "\n";
                isValid = false;
            }

            // Check IBAN
            if (AppUtils.INSTANCE.isNullOrEmpty(ibanView.getText().toString())) {
                errorMessage += getString(R.string.iban_code_is_empty) + "\n";
                isValid = false;
            }

            // Check general description
            if (AppUtils.INSTANCE.isNullOrEmpty(descriptionView.getText().toString())) {
                errorMessage += getString(R.string.general_description_is_empty) + "\n";
                isValid = false;
            }

            // Runs even when the IBAN is empty, on top of the empty-field check above.
            if (!AppUtils.INSTANCE.isValidIban(ibanView.getText().toString())) {
                errorMessage += getString(R.string.invalid_iban) + "\n";
                isValid = false;
            }

            // Check if identity verification is attached
            if (this.identityFilesByType.get(1) == null && !this.identityCardAttached) {
                errorMessage += getString(R.string.no_identity_card_attached) + "\n";
                isValid = false;
            }

            // Check if dependent identity verification is attached
            if (this.userSession.getActiveUser().isDependent() && this.identityFilesByType.get(2) == null) {
                errorMessage += getString(R.string.no_dependent_identity_card_attached) + "\n";
                isValid = false;
            }

            // Check if medical documents are attached
            if (this.medicalFilesByType == null || this.medicalFilesByType.size() == 0) {
                errorMessage += getString(R.string.no_medical_files_attached) + "\n";
                isValid = false;
            }

            // Check if proof of payments are attached
            if (this.proofFilesByType == null || this.proofFilesByType.size() == 0) {
                errorMessage += getString(R.string.no_payment_proof_files_attached) + "\n";
                isValid = false;
            }

            // Check if date is selected
            if (AppUtils.INSTANCE.isNullOrEmpty(this.dateView.getText().toString()) || this.dateView.getText().toString().equalsIgnoreCase(getString(R.string.choose_date))) {
                errorMessage += getString(R.string.no_date_chosen) + "\n";
                isValid = false;
            }

            // Display error message if validation fails
            if (!isValid) {
                AppUtils.INSTANCE.showAlertDialog(getActivity(), getString(R.string.error), errorMessage);
            }

            return isValid;
        }

        return true;
    }

    private void bindIdentityCardClick(Button identityCardButton) {
        identityCardButton.setOnClickListener(new IdentityCardClickListener(this));
    }

    private void bindDependentCardClick(Button dependentIdentityButton) {
        dependentIdentityButton.setOnClickListener(new DependentCardClickListener(this));
    }

    private void bindBankDetailsClick(Button actionButton) {
        actionButton.setOnClickListener(new BankDetailsClickListener(this));
    }

    private void bindViews(View view) {
        this.serialField = (EditText) view.findViewById(R.id.serial);
        this.serialNoField = (EditText) view.findViewById(R.id.serial_no);
        this.mailAddressField = (EditText) view.findViewById(R.id.mail_address);
        this.accountHolderField = (EditText) view.findViewById(R.id.account_holder_name);
        this.ibanField = (EditText) view.findViewById(R.id.iban_code);
        this.descriptionField = (EditText) view.findViewById(R.id.general_description);
        this.dependentField = (EditText) view.findViewById(R.id.editTextDependent);
        this.reimbursementTypeSpinner = (Spinner) view.findViewById(R.id.reimbursement_type_spinner);
        this.policySpinner = (Spinner) view.findViewById(R.id.policy_spinner);
        this.medicalTypeSpinner = (Spinner) view.findViewById(R.id.medical_type_spinner);
        this.sendButton = (Button) view.findViewById(R.id.sendButton);
        this.medicalDocumentsList = (ListView) view.findViewById(R.id.listViewMedicalDocuments);
        this.proofOfPaymentList = (ListView) view.findViewById(R.id.listViewProofOfPayment);
        this.identityCardView = (TextView) view.findViewById(R.id.identityCard);
        this.identityCardImage = (ImageView) view.findViewById(R.id.imageViewIdentityCard);
        this.dependentCardView = (TextView) view.findViewById(R.id.tvDependentIdentityCard);
        this.dependentCardImage = (ImageView) view.findViewById(R.id.imageViewDependentIdentityCard);
        this.bankDetailsView = (TextView) view.findViewById(R.id.tvIdentityCardBankDetails);
        this.bankDetailsImage = (ImageView) view.findViewById(R.id.imageViewIdentityCardBankDetails);
        this.dateView = (TextView) view.findViewById(R.id.datePicker);
        this.pdfViewer = (PDFView) view.findViewById(R.id.pdfViewer);
        // The PDF viewer starts hidden; showPdf reveals it and onAction hides it again on back.
        this.pdfViewer.setVisibility(View.GONE);
        this.deleteButton = (Button) view.findViewById(R.id.deleteReimbursement);
        this.saveDraftButton = (Button) view.findViewById(R.id.saveAsDraft);
        this.scrollView = (StickyScrollView) view.findViewById(R.id.scrollView);
    }

    boolean requestStoragePermission(int permissionId) {
        // Returns true only if the permission is already held. When it is missing, the request
        // runs asynchronously and this call still returns false; the user's answer arrives later
        // in onRequestPermissionsResult.
        boolean permissionGranted = false;

        boolean isStoragePermissionGranted = ContextCompat.checkSelfPermission(getContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;

        if (!isStoragePermissionGranted) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    permissionId);
        }

        if (isStoragePermissionGranted)
            permissionGranted = true;

        return permissionGranted;
    }

    /**
     * A single watcher instance is shared by all seven fields. It is added once per view, so a
     * resume does not add another; onDestroyView() drops it with the view. The null checks cover calls made
     * before bindViews has run.
     */
    private void addTextWatchers() {
        if (watcher != null) {
            return;
        }
        watcher = new FieldTextWatcher(this);
        if (serialField != null) {
            serialField.addTextChangedListener(watcher);
        }
        if (serialNoField != null) {
            serialNoField.addTextChangedListener(watcher);
        }
        if (mailAddressField != null) {
            mailAddressField.addTextChangedListener(watcher);
        }
        if (accountHolderField != null) {
            accountHolderField.addTextChangedListener(watcher);
        }
        if (ibanField != null) {
            ibanField.addTextChangedListener(watcher);
        }
        if (descriptionField != null) {
            descriptionField.addTextChangedListener(watcher);
        }
        if (dependentField != null) {
            dependentField.addTextChangedListener(watcher);
        }
    }

    private boolean hasCamera() {
        // Check if the device has a camera
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    final void scrollToTop() {
        // Only when the saved reimbursement type is 1 does scrolling up also mark the screen as at
        // the top for onAction.
        if (this.savedTypeId == 1) {
            this.atTop = true;
        }
        this.scrollView.scrollTo(0, 0);
    }

    final void setSpinnerListeners() {
        // Each spinner gets its listener only if bindViews found it in the layout.
        Spinner spinner = this.reimbursementTypeSpinner;
        if (spinner != null) {
            spinner.setOnItemSelectedListener(new ReimbursementTypeSelectedListener(this));
        }
        spinner = this.medicalTypeSpinner;
        if (spinner != null) {
            spinner.setOnItemSelectedListener(new MedicalTypeSelectedListener(this));
        }
        spinner = this.policySpinner;
        if (spinner != null) {
            spinner.setOnItemSelectedListener(new PolicySelectedListener(this));
        }
    }

    public void setFieldsReadOnly(EditText serial, EditText serialNo, EditText mailAddress, EditText accountHolderName, EditText ibanCode, TextView dateText, EditText generalDescription, EditText dependentName, Spinner reimbursementTypeSpinner, Spinner medicalTypeSpinner, Spinner paymentTypeSpinner, Button identityCard, Button identityCardDependent, Button identityCardBankDetails, Button medicalDocuments, Button proofOfPayment) {
        // Each text field is disabled and given a grey rounded background; the date label just
        // stops taking clicks, and the spinners are disabled.
        serial.setEnabled(false);
        serial.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_gray_round_corners));
        serialNo.setEnabled(false);
        serialNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_gray_round_corners));
        mailAddress.setEnabled(false);
        mailAddress.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_gray_round_corners));
        accountHolderName.setEnabled(false);
        accountHolderName.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_gray_round_corners));
        ibanCode.setEnabled(false);
        ibanCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_gray_round_corners));
        dateText.setClickable(false);
        generalDescription.setEnabled(false);
        generalDescription.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_gray_round_corners));
        dependentName.setEnabled(false);
        dependentName.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_gray_round_corners));
        reimbursementTypeSpinner.setEnabled(false);
        medicalTypeSpinner.setEnabled(false);
        paymentTypeSpinner.setEnabled(false);
        // In read-only mode the send button is relabelled and the draft and delete buttons are
        // hidden.
        this.sendButton.setText(R.string.save);
        this.saveDraftButton.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Each call checks its own pair of request codes: camera 11 to 15 and gallery 31 to 35 for
        // document types 1 to 5. So at most one call acts on a given result. Types 4 and 5 pass no
        // views because their files appear in lists.
        handleImagePick(requestCode, resultCode, resultData, this.identityCardImage, this.identityCardView, 11, 31, 1);
        handleImagePick(requestCode, resultCode, resultData, this.dependentCardImage, this.dependentCardView, 12, 32, 2);
        handleImagePick(requestCode, resultCode, resultData, this.bankDetailsImage, this.bankDetailsView, 13, 33, 3);
        handleImagePick(requestCode, resultCode, resultData, null, null, 14, 34, 4);
        handleImagePick(requestCode, resultCode, resultData, null, null, 15, 35, 5);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Bundle bundleArgs = getArguments();
        if (bundleArgs != null) {
            // The "detailid" argument arrives as a string and is parsed to the claim id.
            this.reimbursementId = Integer.parseInt(bundleArgs.getString("detailid"));
        }
        // With no argument id, the id comes from the activity's intent. Both extras are then
        // removed, so a later read of the same intent gets 0 and starts a new claim.
        if (this.reimbursementId == 0) {
            this.reimbursementId = getActivity().getIntent().getIntExtra("reimbursementId", 0);
            getActivity().getIntent().removeExtra("reimbursementId");
            getActivity().getIntent().removeExtra("reimbursementStatusId");
        }
        this.userSession = new UserDatabaseHelper(getContext());
        this.userSession.getActiveUser();
        this.reimbursementStore = new ReimbursementDocumentsTableHelper(getContext());
        this.viewMode = 0;
        this.identityCardAttached = false;
        View localView = layoutInflater.inflate(R.layout.fragment_reimbursement, viewGroup, false);
        User user = this.userSession.getActiveUser();
        TextView currentUsername = (TextView) localView.findViewById(R.id.usernameB);
        TextView textViewDependent = (TextView) localView.findViewById(R.id.textViewDependent);
        Button identityCard = (Button) localView.findViewById(R.id.buttonIdentityCard);
        Button dependentIdentityCard = (Button) localView.findViewById(R.id.buttonIdentityCardDependent);
        Button identityCardBankDetails = (Button) localView.findViewById(R.id.buttonIdentityCardBankDatails);
        Button medicalDocuments = (Button) localView.findViewById(R.id.buttonMedicalDocuments);
        Button proofOfPayment = (Button) localView.findViewById(R.id.buttonProofOfPayment);
        PercentFrameLayout layoutDependent = (PercentFrameLayout) localView.findViewById(R.id.dependentIdentityCard);
        SettingsTableHelper settingsHelper = new SettingsTableHelper(getContext());
        bindViews(localView);
        // Asked up front so the camera path later finds the permission already held; the return
        // value is not used here.
        requestStoragePermission(requestPermissionID);
        if (this.reimbursementId == 0) {
            getActivity().setTitle(getString(R.string.new_reimbursement));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.existing_reimbursement));
            sb.append(" ");
            sb.append(this.reimbursementId);
            getActivity().setTitle(sb.toString());
            // Only an existing claim can be deleted, so the delete button appears only when an id
            // was given.
            this.deleteButton.setVisibility(View.VISIBLE);
            this.deleteButton.setOnClickListener(new DeleteReimbursementClickListener(this, user));
        }
        currentUsername.setText(user.getName());
        // For non-dependent users the dependent name field, its label and the dependent card block
        // are hidden.
        if (!user.isDependent()) {
            this.dependentField.setVisibility(View.GONE);
            textViewDependent.setVisibility(View.GONE);
            layoutDependent.setVisibility(View.GONE);
        }
        Map headers = new HashMap();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Bearer ");
        sb2.append(user.getToken());
        headers.put("Authorization", sb2.toString());
        // Two callbacks are built, but only one of them is passed to a request below, depending on
        // whether the claim is new.
        ReimbursementInitCallback initCallback = new ReimbursementInitCallback(this, headers, identityCard, dependentIdentityCard, identityCardBankDetails, settingsHelper);
        ReimbursementCallback reimbursementCallback = new ReimbursementCallback(this, currentUsername, identityCard, dependentIdentityCard, identityCardBankDetails, medicalDocuments, proofOfPayment, user, headers, settingsHelper);
        this.sendButton.setOnClickListener(new ReimbursementSubmitListener(this, user, headers));
        this.saveDraftButton.setOnClickListener(new SaveDraftClickListener(this, user, headers));
        // A language saved in settings takes precedence over the device language; the chosen code
        // becomes part of both request URLs.
        String language = settingsHelper.getLanguageCode() != null ? settingsHelper.getLanguageCode() : AppUtils.INSTANCE.getLanguageCode(getActivity());
        bindIdentityCardClick(identityCard);
        bindDependentCardClick(dependentIdentityCard);
        bindBankDetailsClick(identityCardBankDetails);
        bindMedicalDocumentsClick(medicalDocuments);
        bindProofOfPaymentClick(proofOfPayment);
        if (user == null) {
            return localView;
        }
        StringBuilder sb3;
        // A new claim requests init data for the language and the user's card number. An existing
        // claim is fetched by language and id. In both cases a progress dialog is shown after the
        // task starts.
        if (this.reimbursementId == 0) {
            sb3 = new StringBuilder();
            sb3.append("https://mobileapi.insurer.example/api/reimbursement/init/");
            sb3.append(language);
            sb3.append("/");
            sb3.append(user.getMbrCard());
            new ApiRequestTask(getActivity(), initCallback, null, headers, HttpMethod.GET).execute(sb3.toString());
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.initialising_reimbursement));
        } else {
            sb3 = new StringBuilder();
            sb3.append("https://mobileapi.insurer.example/api/reimbursement/");
            sb3.append(language);
            sb3.append("/");
            sb3.append(this.reimbursementId);
            new ApiRequestTask(getActivity(), reimbursementCallback, null, headers, HttpMethod.GET).execute(sb3.toString());
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.loading_reimbursement));
        }

        return localView;
    }

    public void fillFields(EditText serial, EditText serialNo, EditText mailAddress, EditText ibanCode, EditText accountHolderName, TextView dateText, EditText generalDescription, EditText dependentName, Reimbursement reimbursement) {
        String serialValue = "";
        // Each value is used only if it is non-null, non-empty and not the literal text "null" in
        // any case; otherwise the field is cleared. Example: an IBAN of "NULL" shows as an empty
        // field.
        if (reimbursement.getCiSeries() != null && !reimbursement.getCiSeries().isEmpty() && !reimbursement.getCiSeries().equalsIgnoreCase("null")) {
            serialValue = reimbursement.getCiSeries();
        }
        String serialNoValue = "";
        if (reimbursement.getCiNumber() != null && !reimbursement.getCiNumber().isEmpty() && !reimbursement.getCiNumber().equalsIgnoreCase("null")) {
            serialNoValue = reimbursement.getCiNumber();
        }
        String mailValue = "";
        if (reimbursement.getMailAddress() != null && !reimbursement.getMailAddress().isEmpty() && !reimbursement.getMailAddress().equalsIgnoreCase("null")) {
            mailValue = reimbursement.getMailAddress();
        }
        String accountHolderValue = "";
        if (reimbursement.getBankAccountName() != null && !reimbursement.getBankAccountName().isEmpty() && !reimbursement.getBankAccountName().equalsIgnoreCase("null")) {
            accountHolderValue = reimbursement.getBankAccountName();
        }
        String ibanValue = "";
        if (reimbursement.getIban() != null && !reimbursement.getIban().isEmpty() && !reimbursement.getIban().equalsIgnoreCase("null")) {
            ibanValue = reimbursement.getIban();
        }
        String dateValue = "";
        if (reimbursement.getMedicalServiceDate() != null && !reimbursement.getMedicalServiceDate().isEmpty() && !reimbursement.getMedicalServiceDate().equalsIgnoreCase("null")) {
            dateValue = reimbursement.getMedicalServiceDate();
        }
        // An empty date shows the choose_date prompt, which validateInput reads as no date chosen.
        if (dateValue.isEmpty()) {
            dateValue = getString(R.string.choose_date);
        }
        String descriptionValue = "";
        if (reimbursement.getMedicalServiceDescription() != null && !reimbursement.getMedicalServiceDescription().isEmpty() && !reimbursement.getMedicalServiceDescription().equalsIgnoreCase("null")) {
            descriptionValue = reimbursement.getMedicalServiceDescription();
        }
        String dependentValue = "";
        if (reimbursement.getInsuranceHolderRelationship() != null && !reimbursement.getInsuranceHolderRelationship().isEmpty() && !reimbursement.getInsuranceHolderRelationship().equalsIgnoreCase("null")) {
            dependentValue = reimbursement.getInsuranceHolderRelationship();
        }
        serial.setText(serialValue);
        serialNo.setText(serialNoValue);
        mailAddress.setText(mailValue);
        accountHolderName.setText(accountHolderValue);
        ibanCode.setText(ibanValue);
        dateText.setText(dateValue);
        generalDescription.setText(descriptionValue);
        dependentName.setText(dependentValue);
    }

    /**
     * The label gets a click listener for the locally stored document of this type. A download
     * request is issued only when documentTypeId is 1, 2 or 3.
     */
    public void setupFileView(final ImageView imageView, final TextView textView, Map<String, String> headers, final int documentId, int documentTypeId) {
        // The green tint and black text mark the document as attached, as handleImagePick does for
        // fresh picks.
        imageView.setColorFilter(getResources().getColor(R.color.main_green));
        textView.setTextColor(Color.BLACK);
        // The document is read from the local table by id. The label's click goes to
        // DownloadClickListener, and the image reply is given this local document.
        final ReimbursementDocument document = this.reimbursementStore.findById(documentId);
        textView.setOnClickListener(new DownloadClickListener(this, document, headers, documentId));
        ImageCallback callback = new ImageCallback(this, document);
        if (documentTypeId == 1 || documentTypeId == 2 || documentTypeId == 3) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://mobileapi.insurer.example/api/reimbursement/doc/download/");
            sb.append(documentId);
            new ApiRequestTask(getActivity(), callback, null, headers, HttpMethod.GET).execute(sb.toString());
        }
    }

    /**
     * Fills the medical-type spinner from the "medicalType" items for the saved language, sorted
     * by name. medicalTypeById, like typeById in the reimbursement variant, is keyed by position in
     * that order, the spinner's.
     */
    public void populateMedicalTypeSpinner(Spinner spinner, HashMap<Integer, Message> map, int i) {
        GenericKeyValueDbHelper db = new GenericKeyValueDbHelper(getContext());
        SettingsTableHelper settingsdb = new SettingsTableHelper(getContext());
        List<Message> medicalTypes = db.findByTableAndLanguage("medicalType", settingsdb.getLanguageCode());
        int pos = 0;
        int j = 0;
        try {
            // Sorting by subject makes list index j match the spinner's alphabetical order, so the
            // position keys in medicalTypeById line up with what is displayed.
            medicalTypes.sort((a, b) -> a.getSubject().compareTo(b.getSubject()));
            while (j < medicalTypes.size()) {
                Message medicalType = medicalTypes.get(j);
                medicalTypeName = medicalType.getSubject();
                medicalTypeId = medicalType.getMessageId();
                // Example: sorted items [A (id 7), B (id 3)] with i = 3 give pos 1. If no id
                // matches, pos stays 0 and the first item is selected.
                if (medicalTypeId == i) {
                    pos = j;
                }
                // Any exception in sorting or filling is printed and then ignored; the spinner is
                // still built from whatever entries were stored.
                medicalTypeById.put(j, new Message(medicalTypeId, medicalTypeName, settingsdb.getLanguageCode()));
                j++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner shows the text of the map's values sorted alphabetically, the list's order.
        Collection<Message> messages = map.values();
        String[] names = new String[messages.size()];
        Iterator<Message> it = messages.iterator();
        int index = 0;
        while (it.hasNext()) {
            names[index] = it.next().getSubject();
            index++;
        }
        Arrays.sort(names);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(FacebookSdk.getApplicationContext(), names);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(pos);
        // The first id is taken only when none is saved yet. It is the id of the sorted item at
        // pos, which is the first item when i matched nothing; the value is then printed to
        // standard output.
        if (savedMedicalTypeId == 0) {
            Message selected = medicalTypes.get(pos);
            if (selected != null) {
                savedMedicalTypeId = selected.getMessageId();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("MT id ");
            sb.append(savedMedicalTypeId);
            System.out.println(sb.toString());
        }
    }

    public void bindDocumentLabel(final String encodedFile, TextView textView) {
        // Tapping the label opens this exact encoded file; a new pick for the same label replaces
        // the listener.
        textView.setOnClickListener(new PdfViewClickListener(this, encodedFile));
    }

    public boolean handleImagePick(int requestCode, int resultCode, Intent resultData, ImageView imageView, TextView textView, int cameraRequestCode, int galleryRequestCode, int documentType) {
        String encodedFile;
        // Reached only for this call's camera code with a successful result. The full-size photo
        // is read from imageUri, which openCamera set. If reading fails, the error is printed and
        // a null bitmap goes on to scaleBitmap.
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            // The camera stored the photo at imageUri
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            // scaleBitmap is called with a size of 1024 before encoding.
            Bitmap BitmapScaled = AppUtils.INSTANCE.scaleBitmap(bitmap, 1024);
            encodedFile = AppUtils.INSTANCE.encodeBitmapToBase64(BitmapScaled);
            ReimbursementDocument doc;
            // Types 1 to 3 are single documents shown by a tinted icon and label. Types 4 and 5
            // are appended to lists.
            if (documentType == 1 || documentType == 2 || documentType == 3) {
                textView.setTextColor(Color.BLACK);
                // Only identity cards (types 1 and 2) set the flag; bank details do not count
                // toward the identity check.
                if (documentType == 1 || documentType == 2) {
                    this.identityCardAttached = true;
                }
                imageView.setColorFilter(getResources().getColor(R.color.main_green));
                bindDocumentLabel(encodedFile, textView);
                doc = buildDocument(documentType, encodedFile);
                this.identityFilesByType.put(documentType, doc);
            } else {
                ListView lv;
                ArrayAdapter adapter;
                // The list grows by one, its map entry points at the same list, and a new adapter
                // over the whole list is set, so the ListView shows every file picked so far.
                if (documentType == 4) {
                    doc = buildDocument(documentType, encodedFile);
                    this.medicalFiles.add(doc);
                    this.medicalFilesByType.put(documentType, this.medicalFiles);
                    adapter = new MedicalDocumentsAdapter(getActivity(), getContext(), R.layout.layout_medical_documents, this.medicalFiles, true, this.medicalFilesByType, pdfViewer);
                    lv = medicalDocumentsList;
                } else if (documentType == 5) {
                    doc = buildDocument(documentType, encodedFile);
                    proofFiles.add(doc);
                    proofFilesByType.put(documentType, proofFiles);
                    adapter = new ProofOfPaymentAdapter(getActivity(), getContext(), R.layout.layout_proof_of_payment, proofFiles, true, proofFilesByType, pdfViewer);
                    lv = proofOfPaymentList;
                } else {
                    // Any document type outside 1 to 5 is still reported as handled, but nothing
                    // is stored.
                    return true;
                }
                lv.setAdapter(adapter);
            }
            // True means this call's request code matched and the pick was taken in; false means
            // the codes belonged to another call or the gallery read failed.
            return true;
        } else if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            Uri fileUri = resultData.getData();
            ContentResolver contentResolver = getActivity().getContentResolver();
            String mimeType = contentResolver.getType(fileUri);
            try {
                // Gallery files whose MIME type contains "image" are decoded, scaled and
                // re-encoded like camera shots. Anything else, such as a PDF or a file of unknown
                // type, is Base64-encoded from its raw bytes without line breaks.
                if (mimeType != null && mimeType.contains("image")) {
                    // The decoded bitmap is scaled like a camera shot, and the scaled copy is
                    // recycled once it has been encoded.
                    Bitmap BitmapScaled2 = AppUtils.INSTANCE.scaleBitmap(MediaStore.Images.Media.getBitmap(contentResolver, fileUri), 1024);
                    encodedFile = AppUtils.INSTANCE.encodeBitmapToBase64(BitmapScaled2);
                    BitmapScaled2.recycle();
                } else {
                    // try-with-resources closes the stream even if reading it throws.
                    try (InputStream fileStream = contentResolver.openInputStream(fileUri)) {
                        encodedFile = Base64.encodeToString(IOUtils.toByteArray(fileStream), Base64.NO_WRAP);
                    }
                }
                ReimbursementDocument doc2;
                if (documentType == 1 || documentType == 2 || documentType == 3) {
                    imageView.setColorFilter(getResources().getColor(R.color.main_green));
                    textView.setTextColor(Color.BLACK);
                    bindDocumentLabel(encodedFile, textView);
                    if (documentType == 1 || documentType == 2) {
                        this.identityCardAttached = true;
                    }
                    doc2 = buildDocument(documentType, encodedFile);
                    this.identityFilesByType.put(documentType, doc2);
                } else {
                    ListView lv2;
                    ArrayAdapter adapter2;
                    if (documentType == 4) {
                        doc2 = buildDocument(documentType, encodedFile);
                        this.medicalFiles.add(doc2);
                        this.medicalFilesByType.put(documentType, this.medicalFiles);
                        adapter2 = new MedicalDocumentsAdapter(getActivity(), getContext(), R.layout.layout_medical_documents, this.medicalFiles, true, this.medicalFilesByType, pdfViewer);
                        lv2 = medicalDocumentsList;
                    } else if (documentType == 5) {
                        doc2 = buildDocument(documentType, encodedFile);
                        proofFiles.add(doc2);
                        proofFilesByType.put(documentType, proofFiles);
                        adapter2 = new ProofOfPaymentAdapter(getActivity(), getContext(), R.layout.layout_proof_of_payment, proofFiles, true, proofFilesByType, pdfViewer);
                        lv2 = proofOfPaymentList;
                    } else {
                        return true;
                    }
                    lv2.setAdapter(adapter2);
                }
                return true;
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Fills the reimbursement-type spinner from the "types" items for the saved language, sorted
     * by name. pos ends at the last item whose id equals i, or stays 0 if none matches.
     */
    public void populateReimbursementTypeSpinner(Spinner spinner, HashMap<Integer, Message> map, int i) {
        GenericKeyValueDbHelper db = new GenericKeyValueDbHelper(getContext());
        SettingsTableHelper settingsdb = new SettingsTableHelper(getContext());
        List<Message> types = db.findByTableAndLanguage("types", settingsdb.getLanguageCode());
        int pos = 0;
        int j = 0;
        try {
            // Same ordering rule as the medical-type spinner: sorting by subject keeps the
            // position keys in typeById aligned with the alphabetical spinner.
            types.sort((a, b) -> a.getSubject().compareTo(b.getSubject()));
            while (j < types.size()) {
                Message type = types.get(j);
                reimbursementTypeName = type.getSubject();
                reimbursementTypeId = type.getMessageId();
                if (reimbursementTypeId == i) {
                    pos = j;
                }
                // The loop also overwrites reimbursementTypeName and reimbursementTypeId on every
                // step, so afterwards they hold the last sorted item's values.
                typeById.put(j, new Message(reimbursementTypeId, reimbursementTypeName, settingsdb.getLanguageCode()));
                j++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collection<Message> messages = map.values();
        String[] names = new String[messages.size()];
        Iterator<Message> it = messages.iterator();
        int index = 0;
        while (it.hasNext()) {
            names[index] = it.next().getSubject();
            index++;
        }
        Arrays.sort(names);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(FacebookSdk.getApplicationContext(), names);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(pos);
        // Set only once, from the sorted item at pos, and then printed to standard output.
        if (savedTypeId == 0) {
            Message selected = types.get(pos);
            if (selected != null) {
                savedTypeId = selected.getMessageId();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("RT id ");
            sb.append(savedTypeId);
            System.out.println(sb.toString());
        }
    }

    @Override
    public void onAction() {
        // Back handling: an open PDF viewer is closed first. Otherwise, at the top the user goes
        // to the home screen, and anywhere else OpenReimbursementsRunnable is posted to the UI
        // thread.
        if (this.pdfViewer.getVisibility() != View.VISIBLE) {
            if (this.atTop) {
                HomeFragment fragment = new HomeFragment();
                AppUtils.INSTANCE.replaceFragment((Home) getActivity(), fragment);
                return;
            }
            getActivity().runOnUiThread(new OpenReimbursementsRunnable(this));
            return;
        }
        hidePdfViewer();
    }

    private void hidePdfViewer() {
        // Hiding is posted to the UI thread via HidePdfViewerRunnable.
        this.pdfViewer.clearAnimation();
        getActivity().runOnUiThread(new HidePdfViewerRunnable(this));
    }

    public void showAddFileDialog(final int requestCode, final int cameraRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.add_file));
        builder.setMessage(getResources().getString(R.string.upload_body_file));
        // requestCode is the gallery code for the chosen document type; the camera code is used
        // only by the take-photo button, which appears only on devices with a camera.
        builder.setPositiveButton(getResources().getString(R.string.upload_from_gallery), new ChooseFileClickListener(this, requestCode));
        if (hasCamera()) {
            builder.setNegativeButton(getResources().getString(R.string.take_photo), new TakePhotoClickListener(this, cameraRequestCode));
        }
        builder.create().show();
    }

    void openCamera(int cameraRequestCode) {
        // The photo is written into shared media storage, so it needs the storage permission. If
        // it is not already held, a toast is shown and the user must try again after granting it.
        if (!requestStoragePermission(requestPermissionID)) {
            Toast.makeText(getContext(), getString(R.string.no_permission_to_access_camera), Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("title", "New Picture");
        cv.put("description", "From your Camera");
        // A new, empty MediaStore image entry provides the URI that the camera writes the
        // full-size photo into.
        imageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The "output" extra tells the camera app where to save the picture; handleImagePick later
        // reads it back through imageUri.
        intent.putExtra("output", imageUri);

        // The capture activity starts only if some app can handle the intent; otherwise nothing is
        // launched.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    public boolean setEnabledState(int i) {
        // Status ids 1 and 4 leave the claim editable; every other status disables it. The result
        // is both stored and returned.
        if (i == 1 || i == 4) {
            enabled = true;
            return true;
        }
        enabled = false;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != requestPermissionID) {
            return;
        }
        // Only a grant is acknowledged; a denial, or an empty result from a cancelled request,
        // shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), getString(R.string.storage_permission_granted), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // dateView was bound in onCreateView through bindViews, which runs before this method, so
        // it is set by the time the date picker listener is attached.
        this.dateView.setOnClickListener(new DatePickerClickListener(this));
    }
}
