package ro.velrera.signalcareassistant.service;


import app.menu.AppUtils;

import java.io.IOException;

import org.json.JSONException;

import ro.velrera.signalcareassistant.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {
    final ApiRequest owner;

    ResponseCallback(ApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, before posting, so the task run on the UI thread only parses and
        // delivers.
        String responseBody = response.body().string();
        int status = response.code();
        owner.activity.runOnUiThread(() -> {
            try {
                // Parsing, delivery and onFinished run on the activity's UI thread, in this order.
                // An error status or a JSONException from any item skips both handleResult and
                // onFinished; the dialog is closed and the error shown instead.
                if (status / 100 != 2) {
                    throw new JSONException("HTTP " + status);
                }
                Object result = owner.parseResponse(responseBody);
                owner.handleResult(result);
                owner.onFinished();
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.INSTANCE.logApiException(call, e);
                AppUtils.INSTANCE.dismissProgressDialog();
                AppUtils.INSTANCE.showShortToast(owner.activity, owner.activity.getString(R.string.error_occurred));
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
