/*
 * Connects the module service to ModuleLoader: init starts loading, and setCallback turns the
 * loader's ready notification into ModulesReadyCallback.onModulesReady.
 */
package app.core.module;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.lib.support.core.app.ModulesReadyCallback;
import app.core.lib.support.core.services.ModuleService;

/**
 * location app.core.module.ModuleServiceImpl.java
 */
@ServiceImpl
public class ModuleServiceImpl implements ModuleService {
    @Override
    public void init(Context context) {
        ModuleLoader.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void setCallback(final ModulesReadyCallback callback) {
        // Replaces any earlier listener; a null callback is allowed and simply ignored when the
        // loader becomes ready.
        ModuleLoader.getInstance().setListener(new ModuleLoader.FeeRule() {
            @Override
            public void onReady() {
                if (callback != null) {
                    callback.onModulesReady();
                }
            }
        });
    }
}
