/*
 * Receives the reply to a document DELETE request and only logs it. On success the body is read as
 * text and logged twice; on failure the exception is printed and logged. Nothing in the list or
 * database changes here.
 */
package app.documents;

import android.util.Log;

import java.io.IOException;

import app.menu.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Logs the server's answer to a document delete request.
 */
class DeleteResponseCallback implements Callback {

    final DeleteDocumentClickListener owner;

    DeleteResponseCallback(DeleteDocumentClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        final String responseContent = response.body().string();

        AppUtils.INSTANCE.logApiResponse(call, responseContent);
        Log.w("DELETED DOC", responseContent);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }
}
