/*
 * Posted to the UI thread, where toasts must be shown, this runnable briefly displays the log
 * file's absolute path.
 */
package app.menu;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

/**
 * Tells the user where the log line was written.
 */
class LogFileToastRunnable implements Runnable {
	final AppUtils owner;
	final Activity activity;
	final File file;

	LogFileToastRunnable(AppUtils owner, Activity activity, File file) {
		this.owner = owner;
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		Toast.makeText(activity, file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
	}
}
