/*
 * Backs the medical documents list. Each row gets a numbered label and a delete button, and
 * tapping the label opens the document. Rows whose base64 content is not yet known start a GET
 * download, whose callback stores the data and rebinds the label. The helper classes in this
 * package read the adapter's package-private fields, so the list, the map, the PDF view, the
 * session store and the repository are state shared between them.
 */
package app.documents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.ReimbursementDocumentsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;

import okhttp3.Callback;

/**
 * Lists medical documents; downloads missing ones and lets them be opened or deleted.
 */
public class MedicalDocumentsAdapter extends ArrayAdapter<ReimbursementDocument> {

    final Activity activity;
    private final Context context;
    private final boolean editable;
    private final Handler mainHandler;
    final UserDatabaseHelper sessionStore;
    final ReimbursementDocumentsTableHelper documentRepository;
    List<ReimbursementDocument> documents;
    /**
     * This is the same map object the caller passed in, and DeleteDocumentClickListener writes the
     * trimmed list into it.
     */
    HashMap<Integer, List<ReimbursementDocument>> documentsByType;
    PDFView pdfView;

    /**
     * The raw HashMap parameter is assigned to a typed field without any check, so its values are
     * expected to be lists of documents.
     */
    public MedicalDocumentsAdapter(Activity activity, Context context, int resource, List<ReimbursementDocument> objects,
                                   boolean editable, HashMap documentsByType,
                                   PDFView pdfView) {
        super(context, resource, objects);
        this.context = context;
        this.activity = activity;
        this.documents = objects;
        this.documentRepository = new ReimbursementDocumentsTableHelper(this.getContext());
        this.sessionStore = new UserDatabaseHelper(this.getContext());
        this.editable = editable;
        this.documentsByType = documentsByType;
        this.pdfView = pdfView;
        // Handler on the context's main looper, used by runOnMainThread to move work onto the UI
        // thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    void requestStoragePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] params = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // getContext() is cast to Activity, so the adapter must be built with an Activity
            // context for this call to work.
            ActivityCompat.requestPermissions((Activity) getContext(), params, requestCode);
        }
    }

    void showPdf(InputStream stream) {
        // Loading starts on the calling thread. Only the visibility change is pushed onto the UI
        // thread through the activity.
        pdfView.fromStream(stream).load();
        pdfView.clearAnimation();
        activity.runOnUiThread(new ShowPdfViewRunnable(this));
    }

    void runOnMainThread(Runnable command) {
        mainHandler.post(command);
    }

    public void bindOpenDocument(String fileName, String base64Data, TextView textView) {
        textView.setOnClickListener(new DocumentOpenClickListener(this, base64Data, fileName));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.layout_medical_documents, parent, false);
        ReimbursementDocument document = documents.get(position);
        TextView text = row.findViewById(R.id.tvMedicalDocuments);

        // Labels are numbered from one: position 0 shows the document string followed by " (1)".
        text.setText(this.getContext().getString(R.string.medical_document_doc) + " (" + (position + 1) + ")");
        Button deleteDocument = row.findViewById(R.id.deleteMedicalDocuments);

        if (document != null && document.getData64() != null) {
            bindOpenDocument(document.getDocumentName(), document.getData64(), text);
        } else if (document != null && document.getDocumentId() != 0) {
            // Content not stored yet: download it
            if (documentRepository != null) {
                // For a document with an id but no data, the stored copy is reloaded by id. If the
                // lookup yields null, no download starts and the delete listener receives null.
                document = documentRepository.findById(document.getDocumentId());
            }

            Callback callback = new MedicalDocumentImageCallback(this, document, text);
            Map<String, String> headers = new HashMap<>();

            // Downloads send the token with a Bearer prefix. A request starts on every getView
            // call for a row whose list entry still lacks data.
            headers.put("Authorization", "Bearer " + sessionStore.getActiveUser().getToken());

            if (document != null) {
                String url = "https://mobileapi.signal-iduna.ro/api/reimbursement/doc/download/"
                             + document.getDocumentId();

                new ApiRequestTask(activity, callback, null, headers, HttpMethod.GET).execute(url);
            }
        }

        if (this.editable) {
            // The listener captures this row's position and the document as resolved above.
            deleteDocument.setOnClickListener(new DeleteDocumentClickListener(this, position, document));
        } else {
            deleteDocument.setVisibility(View.GONE);
        }

        return row;
    }
}
