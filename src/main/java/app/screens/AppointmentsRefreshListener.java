/*
 * Handles the pull gesture on the appointments list. Only a pull from the top re-requests the page
 * given by the fragment's current pageNo, using the shared callback and header map, and then shows
 * the progress dialog.
 */
package app.screens;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;


import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Callback;

class AppointmentsRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final AppointmentsFragment fragment;
    final SwipyRefreshLayout refreshLayout;
    final User user;
    final Callback callback;
    final Map params;

    AppointmentsRefreshListener(AppointmentsFragment appointmentsFragment, SwipyRefreshLayout swipyRefreshLayout, User activeUser, Callback responseCallback, Map map) {
        fragment = appointmentsFragment;
        refreshLayout = swipyRefreshLayout;
        user = activeUser;
        callback = responseCallback;
        params = map;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the bottom falls through and does nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            refreshLayout.setRefreshing(true);
            // pageNo is not reset here. After two show-more taps it is 3, so a refresh fetches
            // page 3 again, and the callback skips issue numbers that are already listed.
            String url = "https://mobileapi.insurer.example/api/appointment?cardNo=" + user.getMbrCard() + "&pageNo=" + fragment.pageNo;
            new ApiRequestTask(fragment.getActivity(), callback, null, params, HttpMethod.GET).execute(url);
            AppUtils.INSTANCE.showProgressDialog(fragment.getContext(), fragment.getString(R.string.loading), fragment.getString(R.string.retrieving_appointments));
        }
    }
}
