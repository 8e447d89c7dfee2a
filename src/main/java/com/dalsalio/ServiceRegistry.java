/*
 * Supplies a fixed service map, built once in a static block, that registers a single EmptyHook at
 * index 0 under the HookService key; getServiceMap returns the shared mutable static map itself,
 * so changes made through it are seen by every caller.
 */
package com.dalsalio;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.base.common.core.ServiceProvider;
import app.core.base.common.core.service.HookService;
import app.core.module.EmptyHook;

public final class ServiceRegistry implements ServiceProvider {

    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {

        SparseArray<Object> embedServices_0 = new SparseArray<Object>();

        embedServices_0.put(0, new EmptyHook());


        serviceMap.put(HookService.class, embedServices_0);


    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
