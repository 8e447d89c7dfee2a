package app.ads.core.module.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A generated registry of handlers: handler type to its implementations. */
public interface HandlerProvider {
    /**
     * Keyed by handler interface; each SparseArray holds that type's implementations under int
     * keys.
     */
    HashMap<Class, SparseArray<Object>> getHandlers();
}
