/*
 * Shows the active user's reimbursements and schedules their download. onCreateView gathers the
 * user, settings and table helpers, and builds one ReimbursementListCallback that holds the swipe
 * layout, an item list and the root view. It posts a RequestRunnable that sends the authenticated
 * list request five seconds later, and gives the same callback and headers to the pull-to-refresh
 * listener. The new-reimbursement button opens a fresh form. saveNomenclature stores id/name
 * arrays from a JSON object through a GenericKeyValueDbHelper.
 */
package app.screens;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import app.database.GenericKeyValueDbHelper;
import app.database.ReimbursementDocumentsTableHelper;
import app.database.ReimbursementsTableHelper;
import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.AppUtils;
import app.menu.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Message;
import ro.velrera.signalcareassistant.model.Settings;
import ro.velrera.signalcareassistant.model.User;

public class ReimbursementsFragment extends Fragment {

    // Stores every entry of the JSON array arrayName as an (idField, nameField) pair through the helper
    final void saveNomenclature(GenericKeyValueDbHelper helper,
                                String arrayName,
                                String idField,
                                String nameField,
                                JSONObject json,
                                String type) {
        JSONArray jsonArray;
        try {
            // A missing or non-array arrayName leaves jsonArray null, so nothing is saved.
            jsonArray = json.getJSONArray(arrayName);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                // Each entry is handled on its own: one lacking an integer idField or a nameField
                // is skipped while the rest are still saved; for example,
                // [{id:1,name:"A"},{name:"B"}] saves only (1, "A").
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    int id = jsonObject.getInt(idField);
                    String name = jsonObject.getString(nameField);
                    // arrayName and type go into each Message along with the id and name.
                    helper.saveKeyValue(new Message(id, name, arrayName, type));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReimbursementsTableHelper reimbursementsTableHelper = new ReimbursementsTableHelper(ContextHolder.getAppContext());
        final ReimbursementDocumentsTableHelper reimbursementDocumentsTableHelper = new ReimbursementDocumentsTableHelper(ContextHolder.getAppContext());

        View rootView = inflater.inflate(R.layout.fragment_my_reimbursements, container, false);

        // Shared with ReimbursementListCallback; this method never adds to it.
        final ArrayList itemsList = new ArrayList<>();
        Button newReimbursement = (Button) rootView.findViewById(R.id.button_new_reimbursement);

        UserDatabaseHelper accountStore = new UserDatabaseHelper(ContextHolder.getAppContext());
        User user = accountStore.getActiveUser();

        SettingsTableHelper settingsTableHelper = new SettingsTableHelper(ContextHolder.getAppContext());
        // May be null, in which case the language comes from AppUtils below.
        Settings settings = settingsTableHelper.getFirstSettings();

        ((TextView) rootView.findViewById(R.id.usernameB)).setText(user.getName());

        getActivity().setTitle(getString(R.string.my_reimbursements));

        final SwipyRefreshLayout swipeLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipe_reimbursements);


        ReimbursementListCallback reimbursementCallback = new ReimbursementListCallback(this,
                swipeLayout,
                itemsList,
                settings,
                rootView,
                reimbursementsTableHelper,
                reimbursementDocumentsTableHelper);


        Map<String, String> headers = new HashMap<>();

        // The active user is read again here; its token builds the header and its member card ends
        // the URL.
        User activeUser = accountStore.getActiveUser();

        headers.put("Authorization", "Bearer " + activeUser.getToken());

        // Prefers the stored settings language and falls back to AppUtils when no settings row
        // exists.
        String language = settings != null ? settings.getLanguageCode() : AppUtils.INSTANCE.getLanguageCode(getActivity());

        try {

            String getReimbursementsUrl = "https://mobileapi.insurer.example/api/reimbursement/list/"
                    + language + "/" + activeUser.getMbrCard();


            // Posted only while attached to an activity. The Handler uses the current thread's
            // looper, so the request starts 5000 ms later on that thread.
            if (getActivity() != null) {
                new Handler().postDelayed(new RequestRunnable(this, reimbursementCallback, headers, getReimbursementsUrl), 5000L);
            }


            // Shown at once, so the dialog covers the five-second wait as well as the request.
            AppUtils.INSTANCE.showProgressDialog(getContext(),
                        getString(R.string.loading),
                        getString(R.string.retrieving_reimbursements));

        } catch (Exception e) {
            e.printStackTrace();
        }

        newReimbursement.setOnClickListener(new NewReimbursementClickListener(this));

        // Refresh reuses the same callback, headers and language, so pulled reloads report into
        // the same list state as the first load.
        swipeLayout.setOnRefreshListener(new ReimbursementRefreshListener(this,
                activeUser,
                language,
                reimbursementCallback,
                headers));


        return rootView;
    }


}
