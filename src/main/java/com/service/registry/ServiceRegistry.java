/*
 * Provides a fixed service table. The static initializer builds it once at class load, and
 * getServices returns that same shared map.
 */
package com.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.service.registry.ServiceProvider;
import app.sdk.core.service.registry.permission.ModuleServiceKey;
import app.core.module.ModuleServiceImpl;

public final class ServiceRegistry implements ServiceProvider {
    /**
     * Each service key class maps to a SparseArray from int slot to implementation. The map is
     * public and mutable, so every holder sees any change.
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();
    static {
        final SparseArray<Object> array = new SparseArray<Object>();
        // Slot 0 under ModuleServiceKey holds a single ModuleServiceImpl, created when the class
        // loads.
        array.put(0, new ModuleServiceImpl());
        services.put(ModuleServiceKey.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
