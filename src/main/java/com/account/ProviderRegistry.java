/*
 * Registers one ModuleServiceImpl instance under the ModuleProvider key in a static class-keyed
 * map, built once at class load and returned by getProviders.
 */
package com.account;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.sdk.api.base.service.ModuleProvider;
import app.core.sdk.api.base.ProviderMapRegistry;
import app.core.module.ModuleServiceImpl;

public final class ProviderRegistry implements ProviderMapRegistry {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {

        SparseArray<Object> array0 = new SparseArray<>();

        array0.put(0, new ModuleServiceImpl());

        providers.put(ModuleProvider.class , array0);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself, so changes a caller makes reach every instance.
        return providers;
    }
}
