/*
 * Runs the SDK start-up sequence using the app context held by GDTADManager, in a fixed order:
 * plugin config first, then identifiers, lifecycle and foreground tracking, device and session
 * data, task runners, plugin and module loading, crash and exposure tracking, and the APK manager.
 * Some steps are switched by integer settings from getSM(), and some run on background executors.
 * An initial ad request runs last, and only when its setting allows it.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.config.PluginConfigHolder;
import com.qq.e.comm.plugin.device.DeviceInfoCollector;
import com.qq.e.comm.plugin.exposure.tracking.ExposureTracker;
import com.qq.e.comm.plugin.identity.IdentifierType;
import com.qq.e.comm.plugin.identity.provider.AllIdIdentifier;
import com.qq.e.comm.plugin.loader.PluginLoader;
import com.qq.e.comm.plugin.module.ModuleStarter;
import com.qq.e.comm.plugin.request.AdRequestTask;
import com.qq.e.comm.plugin.task.GdtTaskRunner;

import stringvault.codec.text.decode.impl.StringDecoder;
import stringvault.codec.text.decode.impl.StringDecoder2;

public class SdkStartupInitializer {

  public static void init() {
    System.currentTimeMillis();
    // Runs before any step below reads a setting.
    PluginConfigHolder.getInstance().prepare();
    final Context context = GDTADManager.getInstance().getAppContext();
    IdentifierType.AAID.init(context);
    registerLifecycleCallbacks(context);
    AppForegroundMonitor.getInstance().start(context);
    NativeGateway.init(context);
    DeviceHelper.prepare();
    DeviceHelper.init();
    // The IMEI provider is read after DeviceHelper is prepared and initialised, and the value is
    // stored on the session for later requests.
    String imei = IdentifierType.IMEI.getProvider().getValue(context);
    SessionHelper.getInstance().setImei(imei);
    Preloader.getInstance().start();
    GdtTaskRunner.getInstance().start();
    AdUtil.init(context);
    PackageReporter.report(context);
    collectAllIds(context);
    reserveHook();
    initSecondary(context);
    PluginLoader.getInstance().load();
    ModuleStarter.start();
    CrashUtil.init();
    ExposureTracker.init(context);
    DeviceInfoCollector.collect();

    ApkManager.getInstance().init();

    // Default 0 leaves the initial request off unless the setting is exactly 1.
    boolean enableInitRequest = 1 ==
        GDTADManager.getInstance().getSM().getInteger(StringDecoder2.timer(new byte[]{}, 70), 0);
    if (enableInitRequest) {
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            // Any Throwable is swallowed so a failed request cannot escape into the executor
            // thread.
            new AdRequestTask(context).build().send();
          } catch (Throwable ignored) {
          }
        }
      });
    }

  }

  private static void reserveHook() {

  }

  private static void collectAllIds(final Context context) {
    // Runs only after the user has agreed to the privacy strategy, and only while the setting is
    // 1; its default of 1 means on unless configured otherwise.
    if (GlobalSetting.isAgreePrivacyStrategy() &&
        1 == GDTADManager.getInstance().getSM()
            .getInteger(StringDecoder2.timer(new byte[]{}, 102), 1)) {
      ExecutorPool.backgroundExecutor.submit(new Runnable() {
        @Override
        public void run() {
          ((AllIdIdentifier) IdentifierType.ALLID.getProvider()).collect(context, false);
        }
      });
    }
  }

  private static void registerLifecycleCallbacks(Context context) {
    // A null context, or a setting left at its default 0, skips registration. Callbacks are only
    // registered when the application context is an Application.
    if (context == null) {
      return;
    }
    if (GDTADManager.getInstance().getSM()
        .getInteger(StringDecoder.client(new byte[]{}, 170), 0) == 0) {
      return;
    }
    if (context.getApplicationContext() instanceof Application) {
      ((Application) context.getApplicationContext())
          .registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
    }
  }

  private static void initSecondary(Context context) {
    // Old cache is cleaned only when PermissionChecker2 allows it for this context.
    if (PermissionChecker2.isAllowed(context)) {
      new CacheCleaner().clean();
    }
  }

}
