package com.ads;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.sdk.api.base.service.AdProvider;
import app.core.sdk.api.base.ProviderMapRegistry;
import app.config.xml.core.ServerClock;

public final class DispatchRegistry implements ProviderMapRegistry {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {

        SparseArray<Object> array0 = new SparseArray<>();

        // Single implementation at index 0, created once at class load.
        array0.put(0, new ServerClock());

        providers.put(AdProvider.class , array0);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself; caller edits affect every user.
        return providers;
    }
}
