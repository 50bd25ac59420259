/** Stand-in for okhttp3.Call, handing on to it (made by D.newCall). */
package d;

import java.io.IOException;

public class f_2 {
    final okhttp3.Call call;

    f_2(okhttp3.Call call) {
        this.call = call;
    }

    /** The request. */
    public G d() {
        return new G(call.request());
    }

    /** Runs the request on this thread. */
    public J execute() throws IOException {
        return new J(call.execute());
    }
}
