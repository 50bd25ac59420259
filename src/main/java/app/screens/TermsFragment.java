/*
 * Shows the terms and conditions in a web view, with the accept and decline buttons hidden. When
 * an active user exists, it fetches the terms in the chosen language using the user's bearer token
 * and shows a progress dialog. TermsResponseCallback receives the response along with this
 * fragment and the web view.
 */
package app.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

public class TermsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_terms_and_conditions, viewGroup, false);
        User user = new UserDatabaseHelper(getContext()).getActiveUser();
        final WebView webview = inflate.findViewById(R.id.terms_web_view);
        Button buttonAcceptTerms = inflate.findViewById(R.id.accept_terms_button);
        // Both buttons are hidden on this screen, so it only displays the terms.
        buttonAcceptTerms.setVisibility(View.GONE);
        Button buttonDeclineTerms = inflate.findViewById(R.id.decline_terms_button);
        buttonDeclineTerms.setVisibility(View.GONE);
        getActivity().setTitle(getString(R.string.termsAndConditions));

        TermsResponseCallback responseCallback = new TermsResponseCallback(this, webview);
        Map headerData = new HashMap();
        // Without an active user no header is added and no request is sent later, so the web view
        // stays empty.
        if (user != null) headerData.put("Authorization", "Bearer " + user.getToken());

        SettingsTableHelper settingsTableHelper = new SettingsTableHelper(getContext());
        // The language code stored in settings is preferred; when it is null, the app helper's
        // code for the activity is used.
        String languageCode = (settingsTableHelper.getLanguageCode() != null) ? settingsTableHelper.getLanguageCode() : AppUtils.INSTANCE.getLanguageCode(getActivity());

        if (user != null) {
            // The language code becomes the last path segment, for example "en" gives a URL ending
            // in /terms/en.
            String url = "https://mobileapi.insurer.example/api/terms/" + languageCode;
            new ApiRequestTask(getActivity(), responseCallback, null, headerData, HttpMethod.GET).execute(url);
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.getting_terms_and_conditions));
        }

        return inflate;
    }
}
