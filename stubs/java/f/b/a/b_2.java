/** Stand-in for joda-time's DateTime, handing on to it. */
package f.b.a;

import java.util.Date;

import org.joda.time.DateTime;

public class b_2 {
    final DateTime dateTime;

    b_2(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    /** now. */
    public static b_2 f() {
        return new b_2(DateTime.now());
    }

    /** minusDays: AppointmentAdapter grays appointments older than this ("old appointments"). */
    public b_2 a(int days) {
        return new b_2(dateTime.minusDays(days));
    }

    /** toDate. */
    public Date a() {
        return dateTime.toDate();
    }
}
