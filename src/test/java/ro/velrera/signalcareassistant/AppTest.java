package ro.velrera.signalcareassistant;

import android.app.Fragment;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.UserDatabaseHelper;
import backend.BackendServer;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.activities.Login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in, with api.url pointing the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Home home;
    /** The exception a background thread last ended with during this test, or null. */
    protected volatile Throwable backgroundCrash;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("api.url", server.url());
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            backgroundCrash = e;
            e.printStackTrace();
        });
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("api.url");
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /** Idles the main looper until cond holds; fails after 10 seconds. */
    protected void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Idles half a second for late replies, then checks that no background thread crashed. */
    protected void assertNoBackgroundCrash() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(backgroundCrash);
    }

    /** Signs the seed user in through Login and starts the Home it hands on to. */
    protected Home startHome() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(Home.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> new UserDatabaseHelper(home).getActiveUser() != null);
        return home;
    }

    /** The visible fragment of the given type in Home, or null. */
    protected <T extends Fragment> T shownFragment(Class<T> type) {
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }
}
