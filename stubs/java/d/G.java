/** Stand-in for okhttp3.Request and its Builder (a_2), handing on to them. */
package d;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class G {
    final okhttp3.Request request;

    G(okhttp3.Request request) {
        this.request = request;
    }

    /** The url. */
    public okhttp3.HttpUrl g() {
        return request.url();
    }

    /** The body (null for GET). */
    public RequestBody a() {
        return request.body();
    }

    /** The headers. */
    public okhttp3.Headers c() {
        return request.headers();
    }

    /** Request.Builder; bodies are JSON text. */
    public static class a_2 {
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public a_2 url(String url) {
            builder.url(url);
            return this;
        }

        public a_2 header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a_2 get() {
            builder.get();
            return this;
        }

        public a_2 post(String json) {
            builder.post(body(json));
            return this;
        }

        public a_2 put(String json) {
            builder.put(body(json));
            return this;
        }

        public a_2 delete(String json) {
            builder.delete(json == null ? null : body(json));
            return this;
        }

        public G build() {
            return new G(builder.build());
        }

        static RequestBody body(String json) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
    }
}
