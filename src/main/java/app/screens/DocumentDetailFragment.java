/*
 * Downloads the PDF for the issue number passed in the activity's intent and shows it in a PDF
 * viewer, with a share item in the options menu. onCreateView starts an authenticated GET whose
 * reply goes to PdfDownloadCallback. The package-visible helpers copyToTempFile, loadPdf and
 * shareFile write the bytes to temp.pdf in the cache directory, display them and share them, and
 * onDestroy deletes that file. The fragment listens for both page changes and load completion:
 * loadComplete dismisses the progress dialog, and onPageChanged keeps currentPage and the title in
 * step.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ShareCompat;
import android.support.v4.app.Fragment;
import android.app.Activity;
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

import app.database.UserDatabaseHelper;
import app.menu.AppUtils;
import app.menu.ApiRequestTask;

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

public class DocumentDetailFragment extends Fragment
        implements OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Stays null when no issue number was passed, because the view is looked up only after that
     * check.
     */
    private PDFView pdfView = null;
    /**
     * The last page reported to onPageChanged, and the start page for the next load. It stays 0
     * until a page change arrives.
     */
    private Integer currentPage = 0;
    File documentFile = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_document_detail, container, false);

        setHasOptionsMenu(true);

        UserDatabaseHelper accountStore = new UserDatabaseHelper(getContext());

        User user = accountStore.getActiveUser();

        String issueNumber = getActivity().getIntent().getStringExtra("issueNumber");
        // Because the extra is removed after reading, a later onCreateView on the same intent
        // finds null and skips the download.
        getActivity().getIntent().removeExtra("issueNumber");

        // Without an issue number the bare layout is returned, with no viewer, request or dialog.
        if (issueNumber == null)
            return rootView;

        pdfView = (PDFView) rootView.findViewById(R.id.pdf_viewer);

        PdfDownloadCallback pdfDownloadCallback = new PdfDownloadCallback(this);

        Map<String, String> headers = new HashMap<>();

        // With no active user, no request is sent and no progress dialog appears.
        if (user != null) {

            headers.put("Authorization", "Bearer " + user.getToken());

            String pdfUrl = "https://mobileapi.insurer.example/api/appointment/file/" + issueNumber;

            ApiRequestTask requestTask = new ApiRequestTask(getActivity(), pdfDownloadCallback, null, headers, HttpMethod.GET);
            requestTask.execute(pdfUrl);


            // This dialog is dismissed in loadComplete.
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.downloading_document));
        }

        return rootView;
    }

    File copyToTempFile (InputStream inputStream) {

        File tempFile = null;

        try {

            // The name is fixed, so each download overwrites the previous temp.pdf.
            tempFile = new File(getActivity().getCacheDir(), "temp.pdf");

            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);

            try {
                try {
                    int read = 0;
                    byte[] bytes = new byte[4096];

                    // Copies in 4096-byte chunks until read returns -1 at end of stream; for
                    // example, a 10000-byte body is written as 4096, 4096 and 1808 bytes.
                    while ((read = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, read);
                    }
                    fileOutputStream.flush();
                } finally {
                    // Closes the output even when a read or write throws partway through.
                    fileOutputStream.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                AppUtils.INSTANCE.logException(e);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppUtils.INSTANCE.logException(e);
        } finally {
            try {
                // The input stream is closed here in every case, so the caller must not read it
                // afterwards.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.INSTANCE.logException(e);
            }
        }

        // On a normal return tempFile has always been assigned, so it may name a partial or empty
        // file if copying failed.
        return tempFile;
    }

    /**
     * Builds a share chooser for the file through a FileProvider URI under the app's authority
     * string and starts it from the given activity.
     */
    void shareFile(Activity activity, String messageText, File file) {

        Uri fileUri = FileProvider.getUriForFile(getContext(),
                                        "ro.velrera.signalcareassistant",
                                        file
                                        );

        ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(getActivity());

        // setType receives messageText, so callers must pass a MIME type here.
        intentBuilder.setType(messageText);
        intentBuilder.setSubject(getContext().getString(R.string.share_subject));
        intentBuilder.setStream(fileUri);
        intentBuilder.setChooserTitle(R.string.share_title);

        Intent chooseFileIntent = intentBuilder.createChooserIntent();

        chooseFileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        chooseFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivity(chooseFileIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the temp.pdf written by copyToTempFile. Any exception is only printed, and
        // super.onDestroy() still runs.
        try {
            File tempFile = new File(getActivity().getCacheDir(), "temp.pdf");
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    void loadPdf(File pdfFile) {
        // Prepares a Looper only when the calling thread has none; Looper.prepare() throws on a
        // thread that already has one.
        if (Looper.myLooper() == null)
            Looper.prepare();

        PDFView.Configurator configurator = pdfView.fromFile(pdfFile);

        configurator.defaultPage(currentPage);
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.onPageChange(this);
        configurator.enableAnnotationRendering(true);
        // Registering this fragment means loadComplete dismisses the download progress dialog once
        // the PDF has loaded.
        configurator.onLoad(this);
        configurator.scrollHandle(new DefaultScrollHandle(getContext()));

        configurator.load();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.share_menu, menu);

        MenuItem item = menu.findItem(R.id.menu_item_share);

        item.setOnMenuItemClickListener(new OpenPdfMenuItemListener(this));
    }

    @Override
    public void loadComplete(int nbPages) {

        AppUtils.INSTANCE.dismissProgressDialog();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        // page is zero-based, so the title shows page + 1; for example, page 2 of 10 displays the
        // page label with 3, then "/ 10".
        getActivity().setTitle(String.format("%s / %s", getString(R.string.page) + " " + (page + 1), pageCount + ""));
    }
}
