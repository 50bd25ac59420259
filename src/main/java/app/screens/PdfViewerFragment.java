/*
 * Shows a document fetched from the server in a PDF view and lets the user share it. The document
 * id comes from the activity intent, which is then cleared, or else from the fragment arguments. A
 * GET request is sent with the active user's token and language code, and
 * PdfViewerDownloadCallback saves the reply to temp.pdf in the cache directory and calls loadPdf.
 * The fragment is its own page and load listener. ShareMenuItemListener shares pdfFile, and
 * onDestroy deletes the temp file.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.app.Activity;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

public class PdfViewerFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Set in onCreateView only when a document id was found. loadPdf depends on it being set.
     */
    private PDFView pdfView = null;
    /**
     * Updated by onPageChanged on every page change and passed again whenever the file is loaded.
     */
    private Integer pageIndex = 0;
    /**
     * Set by the download callback; stays null until a download arrives.
     */
    File pdfFile = null;

    // copies the downloaded document into the cache directory
    File saveToTempFile(InputStream inputStream) {

        // The name is always temp.pdf, so each download overwrites the previous one. The input
        // stream is closed in every case. The file is returned even if writing failed, and it may
        // then be partial or empty.
        File file = null;
        try {

            file = new File(getActivity().getCacheDir(), "temp.pdf");
            FileOutputStream output = new FileOutputStream(file);
            try {
                try {
                    // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[4096];

                    int size;
                    while ((size = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, size);
                    }
                    output.flush();
                } finally {

                    output.close();
                }
            } catch (Exception e) {

                e.printStackTrace();
                AppUtils.INSTANCE.logException(e);
            }
        } catch (FileNotFoundException e) {

            e.printStackTrace();
            AppUtils.INSTANCE.logException(e);
        } finally {

            try {

                inputStream.close();
            } catch (IOException e) {

                e.printStackTrace();
                AppUtils.INSTANCE.logException(e);
            }
        }
        return file;
    }


    /**
     * Wraps the file in a content URI through FileProvider so the receiving app can read it with
     * the granted read permission, then starts a share chooser for the given MIME type.
     */
    void shareFile(Activity activity, String type, File file) {

        Uri fileUri = FileProvider.getUriForFile(getContext(), "ro.velrera.signalcareassistant", file);
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity());
        builder.setType(type);
        builder.setSubject(getContext().getString(R.string.share_subject));
        builder.setStream(fileUri);
        builder.setChooserTitle(R.string.share_title);
        Intent shareIntent = builder.createChooserIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(shareIntent);
    }

    /**
     * Opens the file at pageIndex, so a reload returns to the last page viewed. Swiping is
     * vertical, and annotations and a scroll handle are on.
     */
    void loadPdf(File pdfFile) {


        // The download reply posts this to the UI thread; a looper is prepared if the calling
        // thread has none, before the viewer is set up.
        if (Looper.myLooper() == null) {

            Looper.prepare();
        }

        PDFView.Configurator conf = pdfView.fromFile(pdfFile);
        conf.defaultPage(pageIndex);
        conf.enableSwipe(true);
        conf.swipeHorizontal(false);
        conf.onPageChange(this);
        conf.enableAnnotationRendering(true);
        conf.onLoad(this);
        conf.scrollHandle(new DefaultScrollHandle(getContext()));
        conf.load();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Errors here are swallowed, including a missing activity, so super.onDestroy still runs.
        try {
            File destFile = new File(getActivity().getCacheDir(), "temp.pdf");
            if (destFile.exists()) {
                destFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_document_detail, container, false);
        setHasOptionsMenu(true);

        UserDatabaseHelper userDatabaseHelper = new UserDatabaseHelper(getContext());
        User user = userDatabaseHelper.getActiveUser();

        // The intent extra wins over the arguments. It is removed, so a later view creation falls
        // back to the arguments.
        String intentDocId = getActivity().getIntent().getStringExtra("docId");
        getActivity().getIntent().removeExtra("docId");
        String docId;
        if (intentDocId != null) {
            docId = intentDocId;
        } else {
            docId = getArguments().getString("detailid");
        }
        // With no id there is no viewer lookup and no download, and the layout is shown empty.
        if (docId == null) return fragmentView;

        pdfView = fragmentView.findViewById(R.id.pdf_viewer);

        PdfViewerDownloadCallback downloadCallback = new PdfViewerDownloadCallback(this);

        Map headers = new HashMap();

        SettingsTableHelper settingsTableHelper = new SettingsTableHelper(getContext());
        // The stored language setting is preferred, with the device language as fallback. The code
        // becomes part of the request path.
        String appLang =settingsTableHelper.getLanguageCode() != null ? settingsTableHelper.getLanguageCode(): AppUtils.INSTANCE.getLanguageCode(getActivity());

        String url;

        // Without an active user nothing is requested and no dialog is shown.
        if (user != null) {

            headers.put("Authorization", "Bearer " + user.getToken());
            url = "https://mobileapi.insurer.example/api/document/" + appLang + "/" + docId;
            ApiRequestTask documentTask = new ApiRequestTask(getActivity(), downloadCallback, null, headers, HttpMethod.GET);
            documentTask.execute(url);

            // The dialog opened here is closed in loadComplete.
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.downloading_document));
        }

        return fragmentView;
    }

    @Override
    public void loadComplete(int page) {

        AppUtils.INSTANCE.dismissProgressDialog();
    }

    /**
     * page is zero-based, so the title shows page + 1. For page 0 of 5 it reads the page label,
     * then 1 / 5.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

        pageIndex = page;
        getActivity().setTitle(String.format("%s / %s", getString(R.string.page) + " " + (page + 1), "" + pageCount));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share_menu, menu);
        MenuItem share = menu.findItem(R.id.menu_item_share);
        // ShareMenuItemListener reads pdfFile when the item is clicked.
        share.setOnMenuItemClickListener(new ShareMenuItemListener(this));
    }
}
