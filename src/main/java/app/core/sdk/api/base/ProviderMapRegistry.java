package app.core.sdk.api.base;

import android.util.SparseArray;

import java.util.HashMap;

/** A generated registry of providers: service type to its implementations. */
public interface ProviderMapRegistry {
    /**
     * Each service type maps to its implementations, held in a SparseArray keyed by int.
     */
    HashMap<Class, SparseArray<Object>> getProviders();
}
