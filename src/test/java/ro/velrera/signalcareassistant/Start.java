/*
 * Starts whatever activity the manifest marks as launcher, prints its title and the text or hint
 * of each shown text view, and asserts that it is Login with its email, password and sign-in
 * controls visible. The launch intent comes from the package manager, so the test follows the
 * manifest rather than naming the class. print walks the window's view tree depth first.
 */
package ro.velrera.signalcareassistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ro.velrera.signalcareassistant.activities.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start (README): launches the manifest's launcher activity against the backend stand-in and
 * prints what its screen shows.
 */
public class Start extends AppTest {

    @Test
    public void launcherOpensWithItsForm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass turns the component's class name into an Activity type and throws
        // ClassCastException if that class is not an activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, launch).setup().get();
        StringBuilder shown = new StringBuilder(screen.getTitle() + "\n");
        print(screen.getWindow().getDecorView(), shown);
        System.out.println(shown);
        assertEquals(Login.class, type);
        assertTrue(screen.findViewById(R.id.login_email).isShown());
        assertTrue(screen.findViewById(R.id.login_password).isShown());
        assertTrue(screen.findViewById(R.id.login_button).isShown());
    }

    private static void print(View view, StringBuilder out) {
        // Returning here skips the whole subtree of a view that is not shown.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, so the login inputs still show what they ask
            // for.
            out.append("[").append(view.getClass().getSimpleName()).append("] ")
                    .append(text.getText().length() > 0 ? text.getText() : text.getHint()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
