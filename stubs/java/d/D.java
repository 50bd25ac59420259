/** Stand-in for okhttp3.OkHttpClient, handing on to it. */
package d;

public class D {
    final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public f_2 newCall(G request) {
        return new f_2(client.newCall(request.request));
    }
}
