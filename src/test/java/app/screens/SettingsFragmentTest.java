/*
 * Opens settings from drawer item 11 and flips the notification switch and the language button.
 * Each change must reach both the local settings table and the first server user's settings, and
 * the language change must relabel the screen, the title and the drawer. The second test empties
 * the local table first, so the screen must fetch the settings from the server before its controls
 * work.
 */
package app.screens;

import android.support.design.widget.NavigationView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;

import app.database.SettingsTableHelper;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;

import static org.junit.Assert.*;

public class SettingsFragmentTest extends AppTest {

    private NavigationView drawer() {
        return home.findViewById(R.id.nav_view);
    }

    @Test
    public void switchesNotificationsAndLanguage() throws Exception {
        startHome();
        SettingsTableHelper settings = new SettingsTableHelper(home);
        drawer().getMenu().performIdentifierAction(11, 0);
        // The switch starts checked, so one click turns notifications off, and the table then
        // stores the string false.
        waitFor(() -> shownFragment(SettingsFragment.class) != null && ((Switch) home.findViewById(R.id.sw_button)).isChecked());
        assertEquals("en", settings.getLanguageCode());

        home.findViewById(R.id.sw_button).performClick();
        waitFor(() -> "false".equals(settings.getFirstSettings().getNotifications()));
        assertFalse(server.state().getJSONArray("users").getJSONObject(0).getJSONObject("settings").getBoolean("notification"));

        // The language toggles from en to ro; the Romanian labels prove that the screen, the title
        // and drawer item 0 were reloaded in the new language.
        home.findViewById(R.id.lang_button).performClick();
        waitFor(() -> "ro".equals(settings.getLanguageCode()));
        assertEquals("ro", server.state().getJSONArray("users").getJSONObject(0).getJSONObject("settings").getString("language"));
        assertEquals("Setări", ((TextView) home.findViewById(R.id.textSettings)).getText().toString());
        assertEquals("Setări", home.getTitle().toString());
        assertEquals("Acasă", drawer().getMenu().findItem(0).getTitle().toString());
    }

    @Test
    public void settingsFetchedWhenNoneAreStoredServeTheControls() throws Exception {
        startHome();
        SettingsTableHelper settings = new SettingsTableHelper(home);
        // Deleting every row of the settings table leaves nothing stored; waiting until
        // getFirstSettings is non-null shows that the fetched settings were saved.
        settings.getWritableDatabase().delete("settings", null, null);
        drawer().getMenu().performIdentifierAction(11, 0);
        waitFor(() -> shownFragment(SettingsFragment.class) != null && settings.getFirstSettings() != null);

        home.findViewById(R.id.sw_button).performClick();
        waitFor(() -> "false".equals(settings.getFirstSettings().getNotifications()));
        home.findViewById(R.id.lang_button).performClick();
        waitFor(() -> "ro".equals(settings.getLanguageCode()));
        assertEquals("Setări", ((TextView) home.findViewById(R.id.textSettings)).getText().toString());
    }
}
