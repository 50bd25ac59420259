/*
 * PrivilegedAction that opens a named resource as a stream. The loader's class loader is used when
 * it is set, and the system class loader otherwise. The result is null when no resource with that
 * name is found.
 */
package app.timezone.provider;

import java.io.InputStream;
import java.security.PrivilegedAction;

class ZoneResourceAction implements PrivilegedAction<InputStream>
{
    final ZoneLoader loader;
    final String resourceName;

    ZoneResourceAction(ZoneLoader zoneLoader, String resourceName)
    {
        this.loader = zoneLoader;
        this.resourceName = resourceName;
    }

    @Override
    public InputStream run()
    {
        // A null class loader falls back to the system class loader rather than failing.
        if (loader.classLoader != null)
        {
            return loader.classLoader.getResourceAsStream(resourceName);
        }
        else
        {
            return ClassLoader.getSystemResourceAsStream(resourceName);
        }
    }
}
