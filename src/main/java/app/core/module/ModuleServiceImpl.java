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
        ModuleLoader.application().init();
    }

    @Override
    public void addResultListener(Application application) {
    }

    @Override
    public void setCallback(final ModulesReadyCallback callback) {
        ModuleLoader.application().addResultListener(new ModuleLoader.FeeRule() {
            @Override
            public void ad() {
                if (callback != null) {
                    callback.ad();
                }
            }
        });
    }
}
