/*
 * Dialog button handler that closes the dialog and opens a system chooser limited to PDFs and
 * images. The picked file comes back to the fragment's onActivityResult under the stored request
 * code.
 */
package app.screens;

import android.content.DialogInterface;
import android.content.Intent;

class ChooseFileClickListener implements DialogInterface.OnClickListener {
    final ReimbursementFragment fragment;
    final int requestCode;

    ChooseFileClickListener(ReimbursementFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String[] mimeTypes = {"application/pdf", "image/*"};
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        this.fragment.startActivityForResult(Intent.createChooser(intent, "ChooseFile"), this.requestCode);
    }
}
