/** Stand-in for okhttp3.ResponseBody, handing on to it. */
package d;

import java.io.IOException;
import java.io.InputStream;

public class L {
    final okhttp3.ResponseBody body;

    L(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** The body as text. */
    public String o() throws IOException {
        return body.string();
    }

    /** The body as a stream. */
    public InputStream a() {
        return body.byteStream();
    }

    public void close() {
        body.close();
    }
}
