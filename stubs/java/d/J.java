/** Stand-in for okhttp3.Response, handing on to it. */
package d;

public class J {
    final okhttp3.Response response;

    J(okhttp3.Response response) {
        this.response = response;
    }

    /** The body. */
    public L a() {
        return new L(response.body());
    }

    /** The status code. */
    public int m() {
        return response.code();
    }

    public void close() {
        response.close();
    }
}
