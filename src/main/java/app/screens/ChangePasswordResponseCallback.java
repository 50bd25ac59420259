/*
 * OkHttp callback for the change-password request. A response body is read, printed and logged,
 * then passed to PasswordChangeResultRunnable on the UI thread. Failures are only printed and
 * logged.
 */
package app.screens;


import app.menu.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ChangePasswordResponseCallback implements Callback {
    final ChangePasswordClickListener clickListener;
    ChangePasswordResponseCallback(ChangePasswordClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        response.code();
        // string() consumes the whole body once; the same text goes to logging and to the
        // runnable.
        body = response.body().string();
        System.out.println(body);
        AppUtils.INSTANCE.logApiResponse(call, body);
        // Posted to the UI thread because the runnable shows toasts, dismisses the dialog and
        // switches activity.
        clickListener.fragment.getActivity().runOnUiThread(new PasswordChangeResultRunnable(this, body));
    }
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
