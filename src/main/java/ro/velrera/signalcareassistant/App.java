package ro.velrera.signalcareassistant;

import android.app.Application;

import app.menu.ContextHolder;

/**
 * Gives ContextHolder the application context before any screen needs it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.setAppContext(this);
    }
}
