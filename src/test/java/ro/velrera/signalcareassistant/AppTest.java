package ro.velrera.signalcareassistant;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.UserDatabaseHelper;
import backend.BackendServer;
import ro.velrera.signalcareassistant.activities.Home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in, with api.url pointing the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Home home;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("api.url", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("api.url");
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

    /** Signs the seed user in at /token and starts Home the way Login hands on. */
    protected Home startHome() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/token").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("grant_type=password&username=ana@example.com&password=secret1".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject tokens = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class)
                .putExtra("access_token", tokens.getString("access_token"))
                .putExtra("refresh_token", tokens.getString("refresh_token"))
                .putExtra("login_mode", "native");
        home = Robolectric.buildActivity(Home.class, intent).setup().get();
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
