package app.sdk.core.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A generated registry of services: service type to its implementations. */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}
