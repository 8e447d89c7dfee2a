/*
 * Keeps process-wide registries keyed by package name: one of AdDownload objects and one of
 * install callbacks, both in concurrent maps. addDownload creates at most one AdDownload per
 * package and binds each install view to it; removeDownload drops either the whole entry or a
 * single view. No callback fires until registerInstall succeeds. It registers one receiver for
 * package-added broadcasts, which finds the installed package in installCallbacks and passes the
 * broadcast to that callback.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.VADLog;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps one AdDownload per advertised package and tells them when their package gets installed. */
public class AdDownloadManager {
    private static final String TAG = "AdDownloadManager";
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();
    private final ConcurrentHashMap<String, AdDownload> downloads = new ConcurrentHashMap<>();
    /**
     * One callback per package: adding another for the same package replaces the first.
     */
    private final ConcurrentHashMap<String, InstallCallback> installCallbacks = new ConcurrentHashMap<>();
    /**
     * Set only after a successful registration, so an attempt that failed or had no context can be
     * tried again.
     */
    private volatile boolean installRegistered;

    /** Told when the watched package is installed. */
    public interface InstallCallback {
        void onReceive(Context context, Intent intent);
    }

    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent == null ? null : intent.getData();
            // For package broadcasts the data URI has the form package:<name>, so the
            // scheme-specific part is the package name.
            String pkg = data == null ? null : data.getSchemeSpecificPart();
            InstallCallback callback = pkg == null ? null : installCallbacks.get(pkg);
            if (callback != null) {
                callback.onReceive(context, intent);
            }
        }
    };

    public static AdDownloadManager from() {
        return INSTANCE;
    }

    /** Binds the install button to the download of its ad's app (creating the download the first time). */
    public void addDownload(AdInstallView view, ADItemData itemData) {
        if (itemData == null) {
            return;
        }
        NormalAppInfo appInfo = itemData.getNormalAppInfo();
        String pkg = appInfo == null ? null : appInfo.getAppPackage();
        // With no package name there is no shared download to bind to, so the view is left
        // unbound.
        if (pkg == null || pkg.length() == 0) {
            return;
        }
        // get followed by putIfAbsent: if two threads create a download for the same package at
        // once, only the first one stored is kept, and both bind their views to it.
        AdDownload download = downloads.get(pkg);
        if (download == null) {
            AdDownload created = new AdDownload(itemData);
            download = downloads.putIfAbsent(pkg, created);
            if (download == null) {
                download = created;
            }
        }
        download.addView(view);
    }

    /** The download state of the package (see AdDownload.getDownloadStatus), 0 when none is known. */
    public int getDownloadStatus(String pkg) {
        AdDownload download = pkg == null ? null : downloads.get(pkg);
        // Also 0 for a null package.
        return download == null ? 0 : download.getDownloadStatus();
    }

    public void removeDownload(String pkg) {
        if (pkg != null) {
            downloads.remove(pkg);
        }
    }

    /** Unbinds one install button from the download of its package. */
    public void removeDownload(String pkg, AdInstallView view) {
        AdDownload download = pkg == null ? null : downloads.get(pkg);
        if (download != null) {
            download.removeView(view);
        }
    }

    /** Starts listening for package installs (once). */
    public synchronized void registerInstall() {
        if (installRegistered) {
            return;
        }
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // On API 33 and above the receiver is registered with the explicit RECEIVER_EXPORTED
            // flag; below that the form without flags is used.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(installReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(installReceiver, filter);
            }
            installRegistered = true;
        } catch (Exception e) {
            VADLog.e(TAG, "register install receiver failed", e);
        }
    }

    public void addInstallCallback(String pkg, InstallCallback callback) {
        // A null package or callback is ignored.
        if (pkg != null && callback != null) {
            installCallbacks.put(pkg, callback);
        }
    }

    public void removeInstallCallback(String pkg) {
        if (pkg != null) {
            installCallbacks.remove(pkg);
        }
    }
}
