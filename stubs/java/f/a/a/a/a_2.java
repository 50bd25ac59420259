/** Stand-in for commons-io IOUtils, handing on to it. */
package f.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class a_2 {
    /** toByteArray. */
    public static byte[] a(InputStream in) throws IOException {
        return IOUtils.toByteArray(in);
    }
}
