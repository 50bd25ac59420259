package app.menu;

import android.content.Context;

// a context holder that save a global android context
public class ContextHolder {
	private static Context appContext;

    public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Returns null until this is called. One context is shared process-wide.
	 */
	public static void setAppContext(Context appContext) {
		ContextHolder.appContext = appContext;
	}
}
