package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The receiving side of commands: records the app type each calling package registered with. */
public final class CommandServer {
    private static CommandServer instance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    private CommandServer() {
    }

    /**
     * Created on first use, one per process. The context is not used.
     */
    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    /** App type the package registered with, -1 when it is unknown. */
    public synchronized int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        // Packages never recorded give -1.
        return type == null ? -1 : type;
    }
}
