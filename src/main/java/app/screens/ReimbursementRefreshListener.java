/*
 * Reloads the reimbursement list when the user pulls down from the top of the SwipyRefreshLayout.
 * It reuses the user, language, callback and headers that ReimbursementsFragment built, so a
 * refresh sends the same list request and reports to the same callback as the fragment's first
 * load.
 */
package app.screens;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;


import app.menu.AppUtils;
import app.menu.ApiRequestTask;

import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Callback;

class ReimbursementRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ReimbursementsFragment fragment;
    final User user;
    final String language;
    final Callback callback;
    /**
     * A raw Map carrying the Authorization header that the fragment built.
     */
    final Map headers;
    ReimbursementRefreshListener(ReimbursementsFragment screen,
                                 User user,
                                 String language,
                                 Callback callback,
                                 Map headers) {
        this.fragment = screen;
        this.user = user;
        // The language becomes the first path segment of the list URL.
        this.language = language;
        this.callback = callback;
        this.headers = headers;
    }
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the bottom, or a null user, starts nothing; for example, direction BOTTOM
        // sends no request and shows no dialog.
        if (direction == SwipyRefreshLayoutDirection.TOP && user != null) {
            // The path ends in list/<language>/<member card>.
            String getReimbursementsUrl = "https://mobileapi.insurer.example/api/reimbursement/list/"
                    + language + "/" + user.getMbrCard();
            ApiRequestTask requestTask = new ApiRequestTask(fragment.getActivity(), callback, null, headers, HttpMethod.GET);
            requestTask.execute(getReimbursementsUrl);
            // Shown as soon as the request starts, unlike the first load, whose dialog also covers
            // a five-second delay.
            AppUtils.INSTANCE.showProgressDialog(fragment.getContext(),
                    fragment.getString(R.string.loading),
                    fragment.getString(R.string.retrieving_reimbursements));
        }
    }
}
