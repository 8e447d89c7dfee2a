/*
 * Supplies a fixed component table through ComponentProvider, mapping each service interface to a
 * SparseArray of implementations keyed by int.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.lifecycle.LifecycleServiceImpl;
import app.sdk.lib.base.sdk.ComponentProvider;
import app.sdk.lib.base.sdk.service.LifecycleService;

public final class ComponentRegistry implements ComponentProvider {

    /**
     * Built once at class load, with a single LifecycleServiceImpl at index 0 under
     * LifecycleService; getComponents returns this same mutable map, so changes made by one caller
     * are seen by all callers.
     */
    public static final HashMap<Class, SparseArray<Object>> componentsByType;

    static {
        componentsByType = new HashMap<Class, SparseArray<Object>>();
        SparseArray<Object> tmpArray;
        tmpArray = new SparseArray<Object>();
        tmpArray.put(0, new LifecycleServiceImpl());
        componentsByType.put(LifecycleService.class, tmpArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return componentsByType;
    }
}
