/** Stand-in for an OkHttp I/O failure (an IOException). */
package d.a.e;

import java.io.IOException;

public class A extends IOException {
}
