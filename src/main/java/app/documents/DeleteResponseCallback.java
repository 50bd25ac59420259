package app.documents;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import app.menu.AppUtils;
import d.J;
import d.a.e.A;
import d.f_2;
import d.g_2;

/**
 * Logs the server's answer to a document delete request.
 */
class DeleteResponseCallback implements g_2 {

    final DeleteDocumentClickListener owner;

    DeleteResponseCallback(DeleteDocumentClickListener owner) {
        super();
        this.owner = owner;
    }

    /**
     * Only logs the answer. The row was already removed before the request, and nothing here
     * restores it on any response.
     */
    @Override
    public void a(f_2 call, J response) throws A, EOFException,
            InterruptedIOException, ProtocolException {

        final String responseContent = response.a().o();

        AppUtils.INSTANCE.logApiResponse(call, responseContent);
        Log.w("DELETED DOC", responseContent);
    }

    @Override
    public void a(f_2 call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
