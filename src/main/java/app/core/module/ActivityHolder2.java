package app.core.module;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.lib.support.core.app.Callback2;
import app.core.lib.support.core.services.PermissionUtils;

/**
 * location app.core.module.ActivityHolder2.java
 */
@ServiceImpl
public class ActivityHolder2 implements PermissionUtils {
    @Override
    public void init(Context context) {
        ModuleLoader.application().init();
    }

    @Override
    public void addResultListener(Application application) {
    }

    @Override
    public void setCallback(final Callback2 callback) {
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
