/*
 * Loads the next page of appointments when the footer's show-more button is tapped. It uses the
 * same callback and header map as the first request, so new rows merge into the fragment's
 * existing list.
 */
package app.screens;

import android.view.View;


import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Callback;

class ShowMoreClickListener implements View.OnClickListener {
    final AppointmentsFragment fragment;
    final User user;
    final Callback callback;
    final Map headers;

    ShowMoreClickListener(AppointmentsFragment appointmentsFragment, User activeUser, Callback responseCallback, Map map) {
        fragment = appointmentsFragment;
        user = activeUser;
        callback = responseCallback;
        headers = map;
    }

    @Override
    public void onClick(View view) {
        // pageNo is advanced before the URL is built, so the first tap requests page 2. A failed
        // request still leaves pageNo advanced, so the next tap asks for page 3.
        fragment.nextPage();
        String url = "https://mobileapi.insurer.example/api/appointment?cardNo=" + user.getMbrCard() + "&pageNo=" + fragment.pageNo;
        new ApiRequestTask(fragment.getActivity(), callback, null, headers, HttpMethod.GET).execute(url);
        AppUtils.INSTANCE.showProgressDialog(fragment.getContext(), fragment.getString(R.string.loading), fragment.getString(R.string.retrieving_appointments));
    }
}
