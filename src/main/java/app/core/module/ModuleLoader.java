/*
 * Loads modules by class name, keeps those that accept the current application, and notifies one
 * listener when loading is done. init runs once: loadAll goes through moduleClassNames and
 * instantiates each StringDecoder2 subclass by reflection. It keeps a module only when its ad
 * method returns true. If any names are listed, the ready notification waits five seconds (reason
 * 2). Otherwise it fires at once (reason 1). The listener is called on the main thread and then
 * cleared.
 */
package app.core.module;

import java.util.ArrayList;
import java.util.List;

import app.shared.common.runtime.ActivityTracker;
import app.shared.common.runtime.strings.StringStore;
import app.shared.common.runtime.strings.StringTable;
import app.core.lib.support.base.Singleton;
import app.core.lib.support.log.AdHandler;
import app.core.lib.support.log.LoggerSlave;

/**
 * location app.core.module.ModuleLoader.java
 */
public class ModuleLoader extends Singleton {
    public final List<StringDecoder2> modules = new ArrayList<>();
    public boolean initialized = false;

    public interface Hook extends app.core.base.common.core.service.HookService {
    }

    public interface FeeRule {
        void onReady();
    }


    public static final List<String> moduleClassNames = new ArrayList<>();

    static {
        // result is not used
        StringStore.decode(new byte[]{}, 103);
    }


    public static ModuleLoader getInstance() {
        return (ModuleLoader) getInstance(ModuleLoader.class);
    }

    /**
     * 加载
     */
    public final void loadAll() {
        for (String str : moduleClassNames) {
            load(str);
        }
    }

    /**
     * Returns true for any StringDecoder2 subclass, even when ad returns false and the module is
     * not kept. Returns false for null, for other classes, and for any reflection failure, such as
     * an unknown class or no public no-argument constructor.
     */
    public final boolean load(String str) {
        if (str == null) {
            return false;
        }
        try {
            Class<?> moduleClass = Class.forName(str);
            if (StringDecoder2.class.isAssignableFrom(moduleClass)) {
                StringDecoder2 module = (StringDecoder2) moduleClass.newInstance();
                if (module.ad(ActivityTracker.current().getApplication())) {
                    modules.add(module);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //初始化模块
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadAll();
        // Loading is synchronous, so the five-second timer only delays the ready notification.
        if (moduleClassNames.size() > 0) {
            scheduleTimeout();
        } else {
            notifyReady(1);
        }
    }

    public FeeRule listener = null;

    public void setListener(FeeRule listener) {
        this.listener = listener;
    }

    public void notifyReady(int reason) {
        //通知开始初始化
        String scope = StringTable.decode(new byte[]{}, 20);
        LoggerSlave.log(StringTable.decode(new byte[]{}, 138), scope + reason);
        // The listener must be set before this runs; with no names, init notifies at once and a
        // later listener is never called.
        if (listener != null) {
            if (reason == 2) {
                LoggerSlave.log(StringStore.decode(new byte[]{}, 206), StringTable.decode(new byte[]{}, 8));
            }
            AdHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Copying the listener and clearing it after the call means overlapping posts
                    // call onReady at most once per listener set.
                    FeeRule current = listener;
                    if (current != null) {
                        current.onReady();
                        listener = null;
                    }
                }
            });
        }

    }

    //超时容错
    public void scheduleTimeout() {
        AdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyReady(2);
            }
        }, 5 * 1000L);
    }
}
