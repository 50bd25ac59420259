/*
 * Shows one news article. The article id comes from the fragment arguments or, failing that, a
 * newsId extra on the activity intent; the article is then requested in the chosen language and
 * WebContentCallback is given the title, date and HTML views to fill. The request is sent only
 * when an active user exists, since its token goes in the authorization header; without one the
 * views stay empty and no progress dialog appears.
 */
package app.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.database.NewsDetailDbHelper;
import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

public class NewsDetailFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        Bundle args = getArguments();
        String selectedItem = null;
        if (args != null) {
            selectedItem = args.getString("detailid");
        }
        UserDatabaseHelper db = new UserDatabaseHelper(getContext());
        NewsDetailDbHelper detailDbHelper = new NewsDetailDbHelper(getContext());
        User user = db.getActiveUser();

        if (selectedItem == null) {
            // The extra is consumed once: removing it stops a later detail screen from picking up
            // a stale id.
            selectedItem = getActivity().getIntent().getStringExtra("newsId");
            getActivity().getIntent().removeExtra("newsId");

        }

        TextView newsTitleText = (TextView) fragmentView.findViewById(R.id.news_title);
        TextView newsDateText = (TextView) fragmentView.findViewById(R.id.news_date);
        WebView webView = (WebView) fragmentView.findViewById(R.id.news_html);
        getActivity().setTitle(getString(R.string.news));
        setHasOptionsMenu(false);


        WebContentCallback callback = new WebContentCallback(this, newsDateText, newsTitleText, webView);
        Map<String, String> headers = new HashMap();
        if (user != null) headers.put("Authorization", "Bearer " + user.getToken());


        SettingsTableHelper settingsTableHelper = new SettingsTableHelper(getContext());

        String langCode;
        // A saved language takes precedence; otherwise the device language from AppUtils is used.
        if (settingsTableHelper.getLanguageCode() != null) {
            langCode = settingsTableHelper.getLanguageCode();
        } else {
            langCode = AppUtils.INSTANCE.getLanguageCode(getActivity());
        }


        if (user != null) {
            // Example: language ro and id 42 give a URL ending in news/ro/42.
            String apiUrl = "https://mobileapi.example/api/news/" + langCode + "/" + selectedItem;
            new ApiRequestTask(getActivity(), callback, null, headers, HttpMethod.GET).execute(new String[]{apiUrl});
            // Shown only when a request was actually sent.
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.retrieving_news_detail));
        }


        return fragmentView;
    }
}
