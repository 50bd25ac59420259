/*
 * Lists news headlines in the chosen language. It requests the list with the active user's token
 * and passes an empty list, the list view and the empty-state label to NewsListCallback, which
 * fills them once the response arrives. The label stays hidden until that load finds no items.
 */
package app.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.database.NewsListDbHelper;
import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.documents.NewsAdapter;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.News;
import ro.velrera.signalcareassistant.model.User;

public class NewsFragment extends Fragment {

    NewsAdapter adapter;

    public NewsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_news, container, false);
        // Shared with the callback, the load runnable and the click listener, which append to it
        // and read it by row position.
        List<News> newsList = new ArrayList();
        TextView emptyText = (TextView) fragmentView.findViewById(R.id.noNews);
        emptyText.setVisibility(View.GONE);
        getActivity().setTitle(getString(R.string.news));
        UserDatabaseHelper db = new UserDatabaseHelper(getContext());
        NewsListDbHelper listDbHelper = new NewsListDbHelper(getContext());
        // Unlike the detail screen, an active user is required here: a null user throws when the
        // header is built.
        User user = db.getActiveUser();

        ListView listView = (ListView) fragmentView.findViewById(R.id.news_listView);

        NewsListCallback runnable = new NewsListCallback(this, listDbHelper, newsList, listView, emptyText);

        Map<String, String> headers = new HashMap();
        headers.put("Authorization", "Bearer " + user.getToken());


        SettingsTableHelper settingsTableHelper = new SettingsTableHelper(getContext());

        // A saved language takes precedence; otherwise the device language from AppUtils is used.
        String langCode;
        if (settingsTableHelper.getLanguageCode() != null) {
            langCode = settingsTableHelper.getLanguageCode();
        } else {
            langCode = AppUtils.INSTANCE.getLanguageCode(getActivity());
        }

        String apiUrl = "https://mobileapi.example/api/news/" + langCode;
        new ApiRequestTask(getActivity(), runnable, null, headers, HttpMethod.GET).execute(new String[]{apiUrl});
        // Dismissed by NewsLoadRunnable once the response is parsed, whether or not parsing
        // succeeds.
        AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.retrieving_news));


        return fragmentView;
    }
}
