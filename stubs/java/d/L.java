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
    public String o() throws d.a.e.A {
        try {
            return body.string();
        } catch (IOException e) {
            throw (d.a.e.A) new d.a.e.A().initCause(e);
        }
    }

    /** The body as a stream. */
    public InputStream a() {
        return body.byteStream();
    }

    public void close() {
        body.close();
    }
}
