package app.pay.sdk.platform.lifecycle;

import com.dorvebex.GameApplication;

import app.core.lib.support.core.app.ModulesReadyCallback;
import app.core.lib.support.core.services.ModuleService;
import app.pay.sdk.util.log.LogUtil;
import app.shared.common.runtime.ActivityTracker;

/** Starts the SDK's modules through the registered module service, once. */
public class SdkInit {
    private static final String TAG = SdkInit.class.getSimpleName();
    private static boolean started;
    private static volatile boolean ready;
    private static int stage;

    public static synchronized void start(int from) {
        if (started) {
            return;
        }
        started = true;
        stage = from;
        LogUtil.log(TAG, "start " + from);
        for (ModuleService module : GameApplication.getServices(app.sdk.core.service.registry.permission.ModuleServiceKey.class, ModuleService.class)) {
            module.setCallback(new ModulesReadyCallback() {
                @Override
                public void onModulesReady() {
                    ready = true;
                    LogUtil.log(TAG, "modules ready " + stage);
                }
            });
            module.init(ActivityTracker.current().getApplication());
        }
    }

    public static boolean isReady() {
        return ready;
    }
}
