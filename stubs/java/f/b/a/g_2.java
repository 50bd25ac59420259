/** Stand-in for joda-time's DateTimeZone, wrapping one. */
package f.b.a;

import org.joda.time.DateTimeZone;

public class g_2 {
    /** UTC. */
    public static final g_2 a = new g_2(DateTimeZone.UTC);

    public final DateTimeZone zone;

    public g_2(DateTimeZone zone) {
        this.zone = zone;
    }
}
