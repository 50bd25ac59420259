package app.timezone.provider;

import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTimeZone;

/**
 * A simple provider for providing only the UTC zone.
 */
public final class UtcZoneProvider implements ZoneProvider
{
    /**
     * The only id this provider lists, held in an immutable one-element set so callers cannot add
     * ids through getZoneIds.
     */
    private static final Set<String> UTC_IDS =
            Collections.singleton("UTC");

    /**
     * {@inheritDoc}
     * 
     * @see #getZone(String id)
     */
    @Override
    public DateTimeZone getZone(final String id)
    {
        // Matched case-insensitively, so "utc" matches too; null or any other id returns null.
        if ("UTC".equalsIgnoreCase(id))
        {
            return DateTimeZone.UTC;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see #getZoneIds()
     */
    @Override
    public Set<String> getZoneIds()
    {
        return UTC_IDS;
    }
}
