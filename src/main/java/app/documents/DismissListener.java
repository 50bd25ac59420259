/*
 * Listener for the proof-viewing dialog; dismissing the dialog triggers no further action.
 */
package app.documents;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	final ViewProofClickListener owner;

	DismissListener(ViewProofClickListener l) {
		this.owner = l;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
