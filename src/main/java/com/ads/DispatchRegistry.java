/*
 * Maps the AdServiceKey class to a SparseArray holding one AdLifecycleServiceImpl at index 0,
 * filled once in the static initializer when the class loads.
 */
package com.ads;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.sdk.api.base.service.AdServiceKey;
import app.core.sdk.api.base.ProviderMapRegistry;
import app.config.xml.core.AdLifecycleServiceImpl;

public final class DispatchRegistry implements ProviderMapRegistry {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {

        SparseArray<Object> array0 = new SparseArray<>();

        array0.put(0, new AdLifecycleServiceImpl());

        providers.put(AdServiceKey.class , array0);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Hands out the single static map rather than a copy, shared by all instances.
        return providers;
    }
}
