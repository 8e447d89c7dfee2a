package app.core.lib.support.core.services;

import android.app.Application;
import android.content.Context;

import app.core.lib.support.core.app.Callback2;
import app.core.sdk.api.base.service.ModuleProvider;

/** The module service: loads the app's modules and tells a callback when they are ready. */
public interface PermissionUtils extends app.sdk.core.service.registry.permission.PermissionUtils, ModuleProvider {
    void init(Context context);

    void addResultListener(Application application);

    void setCallback(Callback2 callback);
}
