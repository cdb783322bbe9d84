/* Test helper: starts the backend replacement (stubs/server) once per test JVM, on 127.0.0.1 at the port of the
 * winehelper.serviceBaseUrl property that surefire sets (ServerUrls reads the same property). */
package com.fenreza.winehelper;

import backend.BackendServer;

import java.io.IOException;
import java.net.URI;

public final class TestBackend
{
    /**
     * synchronized covers threads sharing one class loader; the system property covers the
     * sandboxes that each load this class again.
     */
    public static synchronized void start()
    {
        // A system property, not a static field: each Robolectric sandbox loads this class anew.
        if (System.getProperty("winehelper.backendStarted") != null)
            return;
        try
        {
            // Only the port is taken from the URL; a URL with no explicit port gives -1.
            BackendServer.start(URI.create(System.getProperty("winehelper.serviceBaseUrl")).getPort());
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        // The property is set only after a successful start, so a failed start is tried again on
        // the next call.
        System.setProperty("winehelper.backendStarted", "true");
    }
}
