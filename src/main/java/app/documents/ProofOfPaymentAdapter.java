/*
 * ArrayAdapter for the proof-of-payment documents of a reimbursement. Each row is labeled with its
 * 1-based number. A document that already has Base64 data opens on tap. For one without data but
 * with a nonzero id, the cached record is looked up and downloaded, and DocumentImageCallback then
 * fills the data and binds the tap. The listeners and callbacks in this package read the shared
 * list, category map, cache, session and PDF view through package-level fields.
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

@SuppressWarnings("rawtypes")
public class ProofOfPaymentAdapter extends ArrayAdapter<ReimbursementDocument> {

	private final Context context;
	private final boolean canDelete;

	final Activity activity;
	/**
	 * Bound to the main looper, so runOnUi can post work to the UI thread from any thread.
	 */
	final Handler mainHandler;

	/**
	 * The same list is given to the superclass, so removals made by DeleteClickListener change
	 * what the adapter shows.
	 */
	List<ReimbursementDocument> documents;
	/**
	 * Raw map keyed by category; DeleteClickListener writes the list back under key 5.
	 */
	final HashMap<Integer, List<ReimbursementDocument>> documentsByCategory;
	final ReimbursementDocumentsTableHelper documentCache;
	final UserDatabaseHelper session;

	/**
	 * The single viewer shared by every row, used for any document shown as PDF.
	 */
	PDFView pdfView;

	@SuppressWarnings("unchecked")
	public ProofOfPaymentAdapter(Activity activity, Context context, int resourceId, List<ReimbursementDocument> documents,
			boolean canDelete, HashMap documentsByCategory, PDFView pdfView) {
		super(context, resourceId, documents);
		this.context = context;
		this.activity = activity;
		this.documents = documents;
		this.canDelete = canDelete;
		this.documentCache = new ReimbursementDocumentsTableHelper(this
				.getContext());
		this.session = new UserDatabaseHelper(this.getContext());
		this.documentsByCategory = documentsByCategory;
		this.pdfView = pdfView;
		this.mainHandler = new Handler(context.getMainLooper());
	}

	/**
	 * Permission is requested only when not yet granted, and the answer goes to the activity with
	 * the given code. Callers do not wait for the answer. The context must be an Activity.
	 */
	void requestStoragePermission(int code) {
		if (ContextCompat.checkSelfPermission(this.getContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions((Activity) this.getContext(),
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, code);
		}
	}

	/**
	 * The PDF view loads the stream first and is made visible afterwards on the UI thread.
	 */
	void showPdf(InputStream stream) {
		this.pdfView.fromStream(stream).load();
		this.pdfView.clearAnimation();
		this.activity.runOnUiThread(new ShowProofPdfViewRunnable(this));
	}

	void runOnUi(Runnable r) {
		mainHandler.post(r);
	}

	/**
	 * The tap captures the data and name as they are now; binding again replaces the listener.
	 */
	public void bindOpenClick(String fileName, String base64Data, TextView view) {
		view.setOnClickListener(new ViewProofClickListener(this, base64Data, fileName));
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		// A new row is inflated on every call, and the recycled view is ignored, so no listener
		// carries over between rows.
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.layout_proof_of_payment,
				group, false);
		ReimbursementDocument doc = this.documents.get(pos);
		TextView textView = rowView
				.findViewById(R.id.tvproofOfPayment);
		// Position 0 is shown as "(1)", position 1 as "(2)", and so on.
		textView.setText(this.getContext().getString(
				R.string.proof_of_payment_doc)
				+ " (" + (pos + 1) + ")");
		Button deleteButton = rowView.findViewById(R.id.deleteProofOfPayment);
		if (doc != null && doc.getData64() != null) {
			bindOpenClick(doc.getDocumentName(), doc.getData64(), textView);
		} else {
			// An id of 0 gets no download, and the row then has no open action.
			if (doc != null && doc.getDocumentId() != 0) {
				if (this.documentCache != null) {
					// The list item is replaced by the cached record; if none is found, doc
					// becomes null, no request is sent, and the delete listener below gets null.
					doc = this.documentCache.findById(doc.getDocumentId());
				}
				DocumentImageCallback imageCallback = new DocumentImageCallback(this,
						doc, textView);
				Map<String, String> headers = new HashMap<String, String>();
				// This download request sends the token with a "Bearer " prefix.
				headers.put("Authorization",
						"Bearer " + this.session.getActiveUser().getToken());
				if (doc != null) {
					String url = "https://mobileapi.insurance.example/api/reimbursement/doc/download/"
							+ doc.getDocumentId();
					new ApiRequestTask(this.activity, imageCallback, null, headers,
							HttpMethod.GET).execute(url);
				}
			}
		}
		System.out.println("Payment proof adapter: canBeDeleted "
				+ this.canDelete);
		// When deletion is not allowed, the button is removed from the layout.
		if (this.canDelete)
			deleteButton.setOnClickListener(new DeleteClickListener(this, pos, doc));
		else
			deleteButton.setVisibility(View.GONE);
		return rowView;
	}
}
