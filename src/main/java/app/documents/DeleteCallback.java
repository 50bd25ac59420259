package app.documents;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import app.menu.AppUtils;

/**
 * Handles the delete request. It only logs, because the row was already removed locally before the
 * request was sent.
 */
class DeleteCallback implements d.g_2 {

    final DeleteClickListener owner;

    DeleteCallback(DeleteClickListener l) {
        this.owner = l;
    }

    @Override
    public void a(d.f_2 call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }

    @Override
    public void a(d.f_2 call, d.J response) throws d.a.e.A, EOFException, InterruptedIOException, ProtocolException {
        // The body is read once as a string and then used for both logs.
        String r = response.a().o();
        AppUtils.INSTANCE.logApiResponse(call, r);
        Log.w("DELETED DOC", r);
        
    }

}
