/** Stand-in for okhttp3.Callback: what an ApiRequestTask calls with the finished call. */
package d;

import java.io.IOException;

public interface g_2 {
    void a(f_2 call, J response) throws IOException;

    void a(f_2 call, IOException e);
}
