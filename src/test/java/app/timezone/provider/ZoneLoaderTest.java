/*
 * Checks two ZoneProvider implementations. ZoneLoader reads Joda-Time's compiled zone data from
 * the class path and must list known ids, give correct offsets and return null for an unknown id.
 * UtcZoneProvider must serve only UTC.
 */
package app.timezone.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/** Job 25: both providers give zones by id and list their ids. */
public class ZoneLoaderTest {
    @Test
    public void providersGiveZonesByIdAndListTheirIds() throws Exception {
        ZoneProvider loader = new ZoneLoader("org/joda/time/tz/data", ZoneLoader.class.getClassLoader());
        assertTrue(loader.getZoneIds().containsAll(Set.of("Europe/Bucharest", "America/New_York", "UTC")));
        DateTimeZone bucharest = loader.getZone("Europe/Bucharest");
        // getOffset answers in milliseconds, so dividing by 3600000 gives hours: a winter instant
        // in Bucharest is 7200000 ms ahead of UTC, which is 2, and summer time makes it 3.
        assertEquals(2, bucharest.getOffset(new DateTime(2024, 1, 15, 12, 0, DateTimeZone.UTC).getMillis()) / 3600000);
        assertEquals(3, bucharest.getOffset(new DateTime(2024, 7, 15, 12, 0, DateTimeZone.UTC).getMillis()) / 3600000);
        assertNull(loader.getZone("Mars/Olympus"));

        ZoneProvider utc = new UtcZoneProvider();
        assertSame(DateTimeZone.UTC, utc.getZone("utc"));
        assertEquals(Set.of("UTC"), utc.getZoneIds());
    }
}
