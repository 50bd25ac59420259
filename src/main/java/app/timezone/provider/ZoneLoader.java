package app.timezone.provider;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateTimeZone;

import org.joda.time.tz.DateTimeZoneBuilder;

/**
 * Provides the zones compiled into resources under one path: the ZoneInfoMap resource names the
 * ids, and each zone is read from the resource of the id it maps to.
 */
public class ZoneLoader implements ZoneProvider
{
    final ClassLoader classLoader;
    private final String resourcePath;
    private final TreeMap<String, String> zoneInfoMap = new TreeMap<String, String>();

    public ZoneLoader(String resourcePath, ClassLoader classLoader) throws IOException
    {
        this.resourcePath = resourcePath.endsWith("/") ? resourcePath : resourcePath + '/';
        this.classLoader = classLoader;
        // A pool of strings, then pairs of pool indexes: id and the id whose data it uses.
        DataInputStream in = new DataInputStream(openResource("ZoneInfoMap"));
        try
        {
            String[] pool = new String[in.readUnsignedShort()];
            for (int i = 0; i < pool.length; i++)
            {
                pool[i] = in.readUTF();
            }
            for (int i = in.readUnsignedShort(); i > 0; i--)
            {
                zoneInfoMap.put(pool[in.readUnsignedShort()], pool[in.readUnsignedShort()]);
            }
        }
        finally
        {
            in.close();
        }
    }

    private InputStream openResource(String name) throws IOException
    {
        InputStream in = new ZoneResourceAction(this, resourcePath + name).run();
        if (in == null)
        {
            throw new IOException("Resource not found: " + resourcePath + name);
        }
        return in;
    }

    /**
     * {@inheritDoc}
     *
     * Unknown ids and unreadable data give null.
     */
    @Override
    public DateTimeZone getZone(final String id)
    {
        String dataId = id == null ? null : zoneInfoMap.get(id);
        if (dataId == null)
        {
            return null;
        }
        try (InputStream in = openResource(dataId))
        {
            return DateTimeZoneBuilder.readFrom(in, id);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    @Override
    public Set<String> getZoneIds()
    {
        return Collections.unmodifiableSet(zoneInfoMap.keySet());
    }
}
