/*
 * Supplies a static map from an event class to handler objects keyed by integer slot. The static
 * block fills it once, at class load, with a MainThreadHandler in slot 0 under MainThread.
 */
package com.vivo.unionsdk.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads.core.module.registry.HandlerProvider;
import app.ads.core.module.registry.event.MainThread;
import app.ads.impl.MainThreadHandler;

public final class HandlerRegistry implements HandlerProvider {

    public static final HashMap<Class, SparseArray<Object>> handlers = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> observer = new SparseArray<Object>();
        observer.put(0, new MainThreadHandler());

        handlers.put(MainThread.class, observer);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getHandlers() {
        // Returns the shared static map itself, so any change a caller makes is seen by all later
        // callers.
        return handlers;
    }
}
