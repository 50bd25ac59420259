/*
 * Handles the reply to a document delete request sent by DeleteClickListener. A transport failure
 * is printed and logged through AppUtils, and a received body is only logged, so the list and the
 * UI are not changed here.
 */
package app.documents;

import android.util.Log;

import java.io.IOException;

import app.menu.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DeleteCallback implements Callback {

    final DeleteClickListener owner;

    DeleteCallback(DeleteClickListener l) {
        this.owner = l;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppUtils.INSTANCE.logApiException(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be consumed only once, so the one string read here feeds both log calls.
        String body = response.body().string();
        AppUtils.INSTANCE.logApiResponse(call, body);
        Log.w("DELETED DOC", body);
        
    }

}
