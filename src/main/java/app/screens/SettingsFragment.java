/*
 * Settings screen for language and notifications. onCreateView reads the first stored settings
 * row. If there is none, it requests settings from the server, saves them and hands them to
 * ReloadRunnable. Until the reply arrives, the click handlers hold an empty Settings object that
 * the reply fills in place. toggleLanguage PUTs the opposite of the stored language code. On the
 * reply it updates the row, app locale, labels, navigation menu and title on the UI thread. The
 * notification switch stores the boolean returned by its PUT, and the change-password button is
 * hidden for non-native logins.
 */
package app.screens;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;


import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.Settings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SettingsFragment extends Fragment {
    /**
     * Only a code equal to "ro", ignoring case, shows the Romanian flag; every other code shows
     * English. Notifications are on only when the stored string is "true", ignoring case.
     */
    void bindLanguageAndNotification(ImageButton language, Switch notif, Settings settings) {
        if (settings.getLanguageCode().equalsIgnoreCase("ro")) {
            language.setBackgroundResource(R.drawable.romania);
        } else {
            language.setBackgroundResource(R.drawable.english);
        }

        if (settings.getNotifications().equalsIgnoreCase(String.valueOf(true))) {
            notif.setChecked(true);
        } else {
            notif.setChecked(false);
        }
    }

    /**
     * Re-reads the four labels through getString, so calling it after a locale change shows them
     * in the new language.
     */
    private void bindLabels(TextView header, TextView notifs, TextView language, Button change) {
        header.setText(getString(R.string.settings));
        notifs.setText(getString(R.string.notifications));
        language.setText(getString(R.string.language));
        change.setText(getString(R.string.change_password));
    }

    private void showFragment(Fragment fragment) {
        // Replaces whatever is in fragment_container; nothing is added to the back stack.
        FragmentTransaction fr = ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        fr.replace(R.id.fragment_container, fragment);
        fr.commit();
    }

    /**
     * Called after a language change. It hands the drawer menu to AppUtils to rebuild and is
     * skipped when the activity has no nav_view. The activity must be a Home.
     */
    final void updateNavigationMenu() {
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        Log.e("Menu", "Navigation View " + (navigationView != null));
        if (navigationView != null) {
            Menu navigationMenu = navigationView.getMenu();
            AppUtils.INSTANCE.buildNavigationMenu((Home) getActivity(), navigationMenu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_settings, container, false);
        final SettingsTableHelper settingsHelper = new SettingsTableHelper(getContext());
        // Stays null when the table has no row, which sends the code down the server path below.
        Settings settings = null;
        // Settings fetched from the server fill this object, which the handlers below share.
        final Settings fetched = new Settings();
        ImageButton language = v.findViewById(R.id.lang_button);
        Switch notif = v.findViewById(R.id.sw_button);
        UserDatabaseHelper db = new UserDatabaseHelper(getContext());
        TextView header = v.findViewById(R.id.textSettings);
        TextView notifs = v.findViewById(R.id.sett_notif);
        TextView languageText = v.findViewById(R.id.sett_language);
        Button change = v.findViewById(R.id.sett_change_pass);

        getActivity().setTitle(getString(R.string.settings));
        List<Settings> sett = settingsHelper.getAllSettings();

        // get(0) throws on an empty list, and that exception, like any other raised here, is what
        // starts the server fetch.
        try {
            settings = sett.get(0);
        } catch (Exception e) {
            Callback ac = new SettingsLoadCallback(this, language, notif) {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    JSONObject result;
                    try {
                        result = new JSONObject(body);
                        Settings settings;
                        // Fills the shared fetched object rather than a new one, so the handlers
                        // below, which hold it as settings1, see the server values.
                        settings = fetched;
                        settings.setLanguageCode(result.getString("language"));
                        settings.setNotifications(Boolean.toString(result.getBoolean("notification")));
                        // Saved to the table, so later views read it locally instead of calling
                        // the server; the row's id lets the handlers update it.
                        settings.setSettingsId((int) settingsHelper.saveSettings(settings));
                        // Posted to the UI thread because it changes views.
                        getActivity().runOnUiThread(new ReloadRunnable(this, settings));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException ioe) {
                    ioe.printStackTrace();
                }
            };
            String url = "https://mobileapi.example/api/settings";
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + db.getActiveUser().getToken());

            ApiRequestTask task = new ApiRequestTask(getActivity(), ac, null, headers, HttpMethod.GET);
            task.execute(url);
        }

        // On the server path nothing is bound here; binding waits for the reply.
        if (settings != null) {
            bindLanguageAndNotification(language, notif, settings);
        }

        // The settings found in the table, or else the ones the server sends.
        final Settings settings1 = settings != null ? settings : fetched;

        final String token = db.getActiveUser().getToken();

        // The token is read once here, so requests from these handlers keep using this value.
        LanguageClickListener langClick = new LanguageClickListener(this, settingsHelper, token, settings1, language, header, notifs, languageText, change);

        language.setOnClickListener(langClick);

        // The switch's checked state is not read; the stored value comes from the server's reply.
        notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String apiUrl = "https://mobileapi.example/api/settings/notification";
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);

                Callback nc = new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // An error status leaves the stored state as it was.
                        if (response.code() != 200) return;
                        final String body = response.body().string();
                        // parseBoolean gives true only for "true", ignoring case, so any other
                        // body stores "false".
                        final boolean isNotifActivated = Boolean.parseBoolean(body);
                        settings1.setNotifications(String.valueOf(isNotifActivated));
                        settingsHelper.updateSettings(settings1);
                    }

                    @Override
                    public void onFailure(Call call, IOException ioe) {
                        ioe.printStackTrace();
                    }
                };

                ApiRequestTask task = new ApiRequestTask(getActivity(), nc, null, headers, HttpMethod.PUT);
                task.execute(apiUrl);
            }
        });

        // Change password is offered only for the "native" login mode, compared ignoring case.
        String loginMode = db.getActiveUser().getLoginMode();
        if (!loginMode.equalsIgnoreCase("native")) {
            change.setVisibility(View.GONE);
        }
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordFragment changePassFrame = new ChangePasswordFragment();
                showFragment(changePassFrame);

            }
        });

        return v;
    }

    /**
     * The settings request sent when none are stored; ReloadRunnable binds its button and switch.
     */
    abstract static class SettingsLoadCallback implements Callback {
        final SettingsFragment fragment;
        final ImageButton languageButton;
        final Switch notificationSwitch;

        SettingsLoadCallback(SettingsFragment fragment, ImageButton languageButton, Switch notificationSwitch) {
            this.fragment = fragment;
            this.languageButton = languageButton;
            this.notificationSwitch = notificationSwitch;
        }
    }

    /**
     * Shows a loading dialog first; it is dismissed on the UI thread after the reply is applied.
     */
    public void toggleLanguage(final SettingsTableHelper settingsTableHelper, final String token, final Settings settings, final ImageButton languageButton, final TextView settingsTextView, final TextView notificationTextView, final TextView languageTextView, final Button changePasswordButton, final View v) {
        AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), null);
        // The current language is read from settingsTableHelper, not from the settings argument.
        final String newLanguage = settingsTableHelper.getLanguageCode().equalsIgnoreCase("ro") ? "en" : "ro";
        // One-element array so the lambda below can assign the chosen locale.
        final Locale locale[] = new Locale[1];
        final String url = "https://mobileapi.example/api/settings/language/" + newLanguage;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        Callback ac = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and discarded; only the fact that a reply arrived is used.
                response.body().string();
                getActivity().runOnUiThread(() -> {
                    // == compares references; it matches because newLanguage is always one of the
                    // two literals chosen above, and identical string literals are interned to one
                    // object.
                    if (newLanguage == "ro") {
                        settings.setLanguageCode("ro");
                        languageButton.setBackgroundResource(R.drawable.romania);
                        // Locale lowercases the language, so "RO" becomes the code "ro".
                        locale[0] = new Locale("RO");
                    } else {
                        settings.setLanguageCode("en");
                        languageButton.setBackgroundResource(R.drawable.english);
                        locale[0] = Locale.US;
                    }

                    settingsTableHelper.updateSettings(settings);
                    // The locale is set before bindLabels and setTitle so that their getString
                    // calls resolve in the new language.
                    AppUtils.INSTANCE.setLocale(getResources(), locale[0]);
                    bindLabels(settingsTextView, notificationTextView, languageTextView, changePasswordButton);
                    updateNavigationMenu();
                    getActivity().setTitle(getString(R.string.settings));
                    AppUtils.INSTANCE.dismissProgressDialog();
                });
            }

            @Override
            public void onFailure(Call call, IOException ioe) {
                ioe.printStackTrace();
            }
        };
        ApiRequestTask task = new ApiRequestTask(getActivity(), ac, null, headers, HttpMethod.PUT);
        task.execute(url);
    }
}
