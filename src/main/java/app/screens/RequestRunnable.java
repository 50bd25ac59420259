package app.screens;


import app.menu.ApiRequestTask;

import java.util.Map;

import ro.velrera.signalcareassistant.model.HttpMethod;

import okhttp3.Callback;

/**
 * Defers a GET request so it can be posted and started later. No body is sent, and the callback
 * receives the response.
 */
class RequestRunnable implements Runnable {
    final ReimbursementsFragment host;
    final Callback callback;
    final Map headers;
    final String url;

    RequestRunnable(ReimbursementsFragment host, Callback callback, Map headers, String url) {
        this.host = host;
        this.callback = callback;
        this.headers = headers;
        this.url = url;
    }

    @Override
    public void run() {
        // A list left before the delay ran out has no activity, and the request is not sent.
        if (this.host.getActivity() == null) return;
        ApiRequestTask task = new ApiRequestTask(this.host.getActivity(), this.callback, null, this.headers, HttpMethod.GET);
        task.execute(this.url);
    }
}
