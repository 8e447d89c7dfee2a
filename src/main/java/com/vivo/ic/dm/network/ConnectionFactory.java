package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens connections for the download library, through a proxy when one is given. */
public final class ConnectionFactory {
    private static volatile ConnectionFactory instance;

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        // The lock is taken only until the first instance exists. Volatile makes the stored
        // instance visible to other threads.
        if (instance == null) {
            synchronized (ConnectionFactory.class) {
                if (instance == null) {
                    instance = new ConnectionFactory();
                }
            }
        }
        return instance;
    }

    /** @param type the network the caller probes (kept for callers; the default route is used) */
    public URLConnection createConnection(URL url, Proxy proxy, int type) throws IOException {
        // A null proxy opens the connection with the default proxy selection.
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
