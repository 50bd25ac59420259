package app.timezone.provider;

import org.joda.time.DateTimeZone;

import java.util.Set;

/**
 * An interface for providing zones based on time zone.
 */
public interface ZoneProvider
{
    /**
     * Gets the zone based on a time zone.
     * 
     * @param id time zone id
     * @return zone
     */
    DateTimeZone getZone(String id);

    /**
     * Gets all of the time zone ids supported by this provider.
     * 
     * @return time zone ids
     */
    Set<String> getZoneIds();
}
