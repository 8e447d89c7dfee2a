/*
 * Keeps a process-wide registry of plugin records keyed by token, plus a map from each package
 * name to the token of that package's application record. init must run before register, because
 * register reads the stored context. Lookups by package go through packageKeys first and then
 * plugins.
 */
package com.vivo.sdkplugin.registry;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import protect.strings.runtime.codec.impl.AuxStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

public class PluginRegistry {
    private Context context;
    private static PluginRegistry instance;

    /**
     * Maps a package name to an application token; each value is a key into plugins.
     */
    private HashMap packageKeys;
    private HashMap plugins;
    private String defaultPluginKey;

    private PluginRegistry() {
        packageKeys = new HashMap();
        plugins = new HashMap();
    }

    public synchronized static PluginRegistry getInstance() {
        // Lazy creation inside the synchronized static method, so only one instance is made.
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public PluginInfo getPluginByPackage(String packageName) {
        // An empty package name or an empty key map both short-circuit to null.
        if (!TextUtils.isEmpty(packageName) && packageKeys.size() > 0) {
            String pluginKey = (String) packageKeys.get(packageName);
            if (TextUtils.isEmpty(pluginKey)) {
                return null;
            }
            return (PluginInfo) plugins.get(pluginKey);
        }
        return null;
    }

    public String getDefaultPluginKey() {
        return defaultPluginKey;
    }

    public void setDefaultPluginKey(String defaultPluginKey) {
        this.defaultPluginKey = defaultPluginKey;
    }

    public PluginInfo getPlugin(String key) {
        return (PluginInfo) plugins.get(key);
    }

    public void init(Context context) {
        // Only the first context is kept and later calls are ignored; the application context is
        // stored rather than the caller's context.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * The code argument is not used; only the package mapping is dropped, and the records stay in
     * plugins.
     */
    public void removePackageKey(String packageName, int code) {
        packageKeys.remove(packageName);
    }

    public void register(String packageName, PluginInfo applicationInfo, PluginInfo plugin) {
        // Throws NullPointerException if init has not yet stored a context.
        String message = StringDecoder.decode(new byte[]{}, 97) + packageName + AuxStringDecoder.decode(new byte[]{}, 245) + context.getPackageName();
        String tag = StringDecoder.decode(new byte[]{}, 27);
        LogUtils.i(tag, message);
        // Only entries announced for this application's own package are recorded
        if (context.getPackageName().equals(packageName)) {
            synchronized (plugins) {
                // The application record goes in first, so a plugin with the same token replaces
                // it; plugin may be null but applicationInfo may not.
                plugins.put(applicationInfo.getToken(), applicationInfo);
                if (plugin != null) {
                    plugins.put(plugin.getToken(), plugin);
                }
            }
            // Written after the records so a package lookup finds its application record;
            // registering the same package again replaces its earlier token.
            packageKeys.put(packageName, applicationInfo.getToken());
        }
    }
}
