/*
 * Saves the signed-in user and the dependents from the details reply and rebuilds the options
 * menu. It stores the call center phone in the default shared preferences. The principal is
 * inserted as active and not a dependent, and each dependent as inactive, all with the same login
 * mode and tokens. When the menu exists, it gets one switch item per stored user. Any JSON error
 * signs the user out of Google or Facebook where that applies, deletes the local database and
 * returns to Login.
 */
package app.screens;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.Toast;

import com.facebook.login.LoginManager;

import app.database.UserDatabaseHelper;
import app.menu.AppUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.activities.Login;
import ro.velrera.signalcareassistant.model.User;

class UserDetailsParser implements Runnable {
    final UserDetailsCallback parent;
    final String response;

    UserDetailsParser(UserDetailsCallback parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject principalUser = json.getJSONObject("userDetails");
            String callCenterPhone = json.getString("callCenterPhone");
            PreferenceManager.getDefaultSharedPreferences(parent.fragment.getContext()).edit().putString("callCenterPhone", callCenterPhone).apply();
            User principal = new User();
            // The name is the first and last name joined by one space. The switch menu later finds
            // users by this text.
            principal.setName(principalUser.getString("firstName") + " " + principalUser.getString("lastName"));
            principal.setEmail(principalUser.getString("email"));
            principal.setBirthDate(principalUser.getString("birthdate"));
            principal.setMbrCard(principalUser.getString("cardNo"));
            principal.setCnp(principalUser.getString("cnp"));
            principal.setPhone(principalUser.getString("phone"));
            // The last login date is the current time, formatted by AppUtils.
            principal.setLastLoginDate(AppUtils.INSTANCE.formatDate(new Date()));
            principal.setLoginMode(parent.loginMode);
            principal.setDependent(false);
            principal.setActiveFlag(true);
            principal.setRefreshToken(parent.refreshToken);
            principal.setToken(parent.token);
            // The principal is stored before the dependents are read, so a failure on "dependents"
            // comes after this insert.
            parent.store.insertUser(principal);
            JSONArray dependents = json.getJSONArray("dependents");
            for (int i = 0; i < dependents.length(); i++) {
                JSONObject dependentJSON = dependents.getJSONObject(i);
                User dependent = new User();
                // Dependents are stored without email or cnp, and always with the active flag off.
                dependent.setName(dependentJSON.getString("firstName") + " " + dependentJSON.getString("lastName"));
                dependent.setBirthDate(dependentJSON.getString("birthdate"));
                dependent.setMbrCard(dependentJSON.getString("cardNo"));
                dependent.setPhone(dependentJSON.getString("phone"));
                dependent.setLastLoginDate(AppUtils.INSTANCE.formatDate(new Date()));
                dependent.setDependent(true);
                dependent.setActiveFlag(false);
                dependent.setLoginMode(parent.loginMode);
                dependent.setToken(parent.token);
                dependent.setRefreshToken(parent.refreshToken);
                parent.store.insertUser(dependent);
            }
            Menu menu = ((Home) parent.fragment.getActivity()).getOptionsMenu();
            // The menu is rebuilt with one item per stored user. Inflating the main menu
            // afterwards puts its items after the names. A menu not made yet (details arriving
            // before the first frame) gets the users from HomeFragment when it is made.
            if (menu != null) {
                menu.clear();
                for (User u : parent.store.getAllUsers()) {
                    System.out.println(u);
                    // Each item gets its own listener. The listener reaches the store and fragment
                    // through this parser.
                    menu.add(u.getName()).setOnMenuItemClickListener(new SwitchUserMenuListener(this));
                }
                parent.fragment.getActivity().getMenuInflater().inflate(R.menu.main, menu);
            }
            // The title is the active user's name, which here is the principal inserted with the
            // active flag.
            parent.fragment.getActivity().setTitle(parent.store.getActiveUser().getName());
            AppUtils.INSTANCE.dismissProgressDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.INSTANCE.logException(e);
            // Provider sign-out has its own try, so a failure there still lets the database delete
            // and the return to Login run.
            try {
                User activeUser = new UserDatabaseHelper(parent.fragment.getActivity()).getActiveUser();
                String loginMode = activeUser.getLoginMode();
                // The login mode is compared ignoring case. Any mode other than Google or Facebook
                // skips provider sign-out.
                if (loginMode.equalsIgnoreCase("Google")) {
                    ((Home) parent.fragment.getActivity()).signOutGoogle();
                }
                else if (loginMode.equalsIgnoreCase("Facebook")){
                    LoginManager.getInstance().logOut();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Deletes the local database by name, removing every stored user and token.
            parent.fragment.getActivity().deleteDatabase("velreRa");
            Intent intent = new Intent(parent.fragment.getActivity(), Login.class);
            parent.fragment.getActivity().startActivity(intent);
            // The activity is finished after Login starts, so going back does not return to this
            // screen.
            parent.fragment.getActivity().finish();
            AppUtils.INSTANCE.dismissProgressDialog();
            Toast.makeText(parent.fragment.getContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
