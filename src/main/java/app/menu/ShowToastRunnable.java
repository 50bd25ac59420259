/*
 * Closes the shared progress dialog, then shows a short custom toast with the owner activity's
 * string for messageId.
 */
package app.menu;

import android.widget.Toast;

class ShowToastRunnable implements Runnable{
	final ApiRequestTask owner;
	final int messageId;

	ShowToastRunnable(ApiRequestTask owner, int messageId) {
		this.owner = owner;
		this.messageId = messageId;
	}
	@Override
	public void run() {
		AppUtils.INSTANCE.dismissProgressDialog();
		AppUtils.INSTANCE.showCustomToast(owner.activity, owner.activity.getString(messageId), Toast.LENGTH_SHORT);
	}
}
