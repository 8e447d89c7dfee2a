package com.dorvebex;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.base.common.core.ServiceProvider;
import app.core.lib.support.core.services.ModuleService;
import app.core.sdk.api.base.ProviderMapRegistry;
import app.sdk.lib.base.sdk.ComponentProvider;
import app.sdk.lib.base.sdk.service.LifecycleService;

/** The process start: loads the generated service registries and starts the services they list. */
public class GameApplication extends Application {
    /** The registries made from the @ServiceImpl classes, loaded by name as a generated loader does. */
    static final String[] REGISTRIES = {
            "com.welnofen.ComponentRegistry",
            "com.service.registry.ServiceRegistry",
            "com.account.ProviderRegistry",
            "com.dalsalio.ServiceRegistry",
            "com.ads.DispatchRegistry",
    };
    private static HashMap<Class, SparseArray<Object>> services;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (LifecycleService service : getServices(LifecycleService.class)) {
            service.attachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (LifecycleService service : getServices(LifecycleService.class)) {
            service.prepare();
            service.init(this);
            service.onApplicationCreate(this);
        }
        for (ModuleService module : getServices(app.sdk.core.service.registry.permission.ModuleServiceKey.class, ModuleService.class)) {
            module.onApplicationCreate(this);
        }
    }

    /** The implementations registered under a service type, in registry order. */
    public static <T> List<T> getServices(Class<T> type) {
        return getServices(type, type);
    }

    public static synchronized <T> List<T> getServices(Class<?> key, Class<T> type) {
        if (services == null) {
            services = loadRegistries();
        }
        List<T> list = new ArrayList<>();
        SparseArray<Object> array = services.get(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Object service = array.valueAt(i);
                if (type.isInstance(service)) {
                    list.add(type.cast(service));
                }
            }
        }
        return list;
    }

    private static HashMap<Class, SparseArray<Object>> loadRegistries() {
        HashMap<Class, SparseArray<Object>> all = new HashMap<>();
        for (String name : REGISTRIES) {
            Object registry;
            try {
                registry = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                continue; // a registry that is not in this build
            }
            Map<Class, SparseArray<Object>> map = null;
            if (registry instanceof ComponentProvider) {
                map = ((ComponentProvider) registry).getComponents();
            } else if (registry instanceof app.sdk.core.service.registry.ServiceProvider) {
                map = ((app.sdk.core.service.registry.ServiceProvider) registry).getServices();
            } else if (registry instanceof ProviderMapRegistry) {
                map = ((ProviderMapRegistry) registry).getProviders();
            } else if (registry instanceof ServiceProvider) {
                map = ((ServiceProvider) registry).getServiceMap();
            }
            if (map == null) {
                continue;
            }
            for (Map.Entry<Class, SparseArray<Object>> entry : map.entrySet()) {
                SparseArray<Object> array = all.get(entry.getKey());
                if (array == null) {
                    array = new SparseArray<>();
                    all.put(entry.getKey(), array);
                }
                SparseArray<Object> add = entry.getValue();
                for (int i = 0; i < add.size(); i++) {
                    array.put(array.size(), add.valueAt(i));
                }
            }
        }
        return all;
    }
}
