package app.core.lib.support.core.services;

import android.app.Application;
import android.content.Context;

import app.core.lib.support.core.app.ModulesReadyCallback;
import app.core.sdk.api.base.service.ModuleProvider;

/** The module service: loads the app's modules and tells a callback when they are ready. */
public interface ModuleService extends app.sdk.core.service.registry.permission.ModuleServiceKey, ModuleProvider {
    void init(Context context);

    void onApplicationCreate(Application application);

    /**
     * The callback is told when the modules are ready or when their load timed out.
     */
    void setCallback(ModulesReadyCallback callback);
}
