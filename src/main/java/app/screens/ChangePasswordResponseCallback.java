package app.screens;

import d.g_2;
import d.J;
import d.a.e.A;
import d.f_2;

import app.menu.AppUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Logs the response body, then passes it to PasswordChangeResultRunnable through runOnUiThread for
 * parsing and UI updates.
 */
class ChangePasswordResponseCallback implements g_2 {
    final ChangePasswordClickListener clickListener;
    ChangePasswordResponseCallback(ChangePasswordClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void a(f_2 call, J response)
            throws A, EOFException, InterruptedIOException, ProtocolException {
        String body;
        response.m();
        body = response.a().o();
        System.out.println(body);
        AppUtils.INSTANCE.logApiResponse(call, body);
        clickListener.fragment.d().runOnUiThread(new PasswordChangeResultRunnable(this, body));
    }
    @Override
    public void a(f_2 call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
