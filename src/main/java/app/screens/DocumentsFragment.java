/*
 * Shows the active user's documents grouped by policy in an expandable list. onCreateView starts
 * PoliciesLoader, and each policy it reports through onItem gets an empty document list in two
 * maps. Once the policy list has loaded, a DocumentsListCallback starts with the language code
 * from settings or the device. Each document then joins the list of the policy whose number it
 * carries. When loading ends, the adapter is built over the policy-to-documents map, and a child
 * tap opens PdfViewerFragment with that document's id. The document request therefore starts only
 * after the policy request has finished.
 */
package app.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.documents.DocumentsAdapter;
import app.menu.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.Attachment;
import ro.velrera.signalcareassistant.model.Policies;
import ro.velrera.signalcareassistant.model.Settings;
import ro.velrera.signalcareassistant.model.User;
import ro.velrera.signalcareassistant.service.DocumentsRequest;
import ro.velrera.signalcareassistant.service.PoliciesRequest;

public class DocumentsFragment extends Fragment {

    private ExpandableListAdapter adapter;
    private ExpandableListView listView;
    /**
     * Policy number to policy; a document finds its group by looking up its policy number here.
     */
    private Map<String, Policies> policiesByNumber = new HashMap<String, Policies>();
    /**
     * Maps each policy to its documents. onItem fills it with empty lists before any document
     * arrives. Lookups pass the same Policies instances that are stored in policiesByNumber.
     */
    private Map<Policies, List<Attachment>> documentsByPolicy = new HashMap<Policies, List<Attachment>>();
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_my_documents, container, false);
        getActivity().setTitle(getString(R.string.my_documents));
        User user = new UserDatabaseHelper(getContext()).getActiveUser();
        TextView tvUsername = fragView.findViewById(R.id.username);
        tvUsername.setText(user.getName());
        listView = fragView.findViewById(R.id.expandableListViewDocuments);
        emptyText = fragView.findViewById(R.id.no_documents);

        // Documents are requested only from this loader's onListLoaded.
        PoliciesLoader loader = new PoliciesLoader(this, user);
        loader.load(true, false);

        return fragView;
    }

    /**
     * The loader for the data
     */
    class PoliciesLoader extends PoliciesRequest {

        public PoliciesLoader(Fragment fragment, User user) {
            super(fragment, user);
        }

        /**
         * A settings row's language code takes precedence, and the app helper's code is used only
         * when no row exists. A row with a null code therefore returns null.
         */
        private String getLanguageCode() {
            SettingsTableHelper settingsTableHelper = new SettingsTableHelper(DocumentsFragment.this.getContext());
            Settings settings = settingsTableHelper.getFirstSettings();
            String languageCode = null;
            if (settings != null) {
                languageCode = settings.getLanguageCode();
            } else {
                languageCode = AppUtils.INSTANCE.getLanguageCode(DocumentsFragment.this.getActivity());
            }
            return languageCode;
        }

        @Override
        public void onListLoaded(List<Policies> types) {
            // The language code is passed as the document type argument; host and account come
            // from PoliciesRequest.
            String type = getLanguageCode();
            DocumentsListCallback loader = new DocumentsListCallback(host, account, type);
            loader.load(true);
        }

        @Override
        public void onItem(Policies type) {
            // For a repeated policy number, the second policy replaces the first in
            // policiesByNumber, but both get entries here, so the first one's list stays empty.
            policiesByNumber.put(type.getPolicyNr(), type);
            documentsByPolicy.put(type, new ArrayList<Attachment>());
        }
    }

    /**
     * The loader for the data
     */
    class DocumentsListCallback extends DocumentsRequest {

        public DocumentsListCallback(android.support.v4.app.Fragment fragment, User user, String documentType) {
            super(fragment, user, documentType);
        }

        @Override
        public void onListLoaded(List<Attachment> documents) {
            // The documents argument is not read; the adapter uses the grouping already built by
            // onItem.
            adapter = new DocumentsAdapter(DocumentsFragment.this.getContext(), listView, documentsByPolicy);
            // The empty text is hidden whenever at least one policy exists, even if every policy's
            // list is empty.
            if (documentsByPolicy.size() > 0) {
                try {
                    emptyText.setVisibility(View.GONE);
                } catch (Exception ee) {

                }
            }
            listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                Attachment attachment = (Attachment) adapter.getChild(groupPosition, childPosition);
                PdfViewerFragment fr = new PdfViewerFragment();

                // The tapped attachment's id goes to the viewer as the "docId" extra, set
                // before the fragment is replaced.
                DocumentsFragment.this.getActivity().getIntent().putExtra("docId", attachment.getId());
                // The viewer reads docId from the same activity intent, so the extra must be put
                // before this replacement.
                AppUtils.INSTANCE.replaceFragment((Home) DocumentsFragment.this.getActivity(), fr);

                return true;
            });
        }

        @Override
        public void onItem(Attachment document) {
            // A policy number matching no policy gives a null group, so no list is found and the
            // catch drops the document without notice.
            Policies type = policiesByNumber.get(document.getPolicyNr());
            try {
                List<Attachment> docs = documentsByPolicy.get(type);
                docs.add(document);
            } catch (Exception ee) {

            }
        }
    }
}
