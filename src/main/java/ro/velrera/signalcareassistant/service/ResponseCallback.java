package ro.velrera.signalcareassistant.service;

import d.J;
import d.a.e.A;

import app.menu.AppUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import org.json.JSONException;

import ro.velrera.signalcareassistant.R;

class ResponseCallback implements d.g_2 {
    final ApiRequest owner;

    ResponseCallback(ApiRequest owner) {
        this.owner = owner;
    }

    @Override
    public void a(d.f_2 call, J response) throws A, EOFException, InterruptedIOException, ProtocolException {
        // The body is read here, before posting, so the task run on the UI thread only parses and
        // delivers.
        String responseBody = response.a().o();
        int status = response.m();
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
    public void a(d.f_2 call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
