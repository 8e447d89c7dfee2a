/*
 * Records ads whose file is not yet stored and acts on them when a broadcast event names them.
 * cacheAd builds a CacheEntry keyed by the item's landing URL, registers a CacheListener for that
 * URL with CacheManager, then asks CacheManager to register its broadcast receiver. When an event
 * of type 3 arrives for the URL, the listener drops that URL's listeners and entry and acts by the
 * entry's priority: 1 hands the md5 to AdFileUtil.process, 2 shows an AdDialogView and 3 an
 * AdTipView over the current activity. cancel removes the same listeners and entry without acting.
 */
package com.vivo.mobilead.util.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.monitor.ActivityMonitor;
import com.vivo.mobilead.unified.base.view.AdDialogView;
import com.vivo.mobilead.unified.base.view.AdTipView;
import com.vivo.mobilead.util.AdFileUtil;
import com.vivo.mobilead.util.AdInfoUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存管理类
 *
 */
public class AdCache {
    /**
     * Created eagerly at class load; its private constructor is what creates the shared entries
     * map.
     */
    private static AdCache instance = new AdCache();
    /**
     * Pending entries keyed by landing URL, the same string CacheManager uses as listener id and
     * event action.
     */
    private static Map<String, CacheEntry> entries;

    private AdCache() {
        entries = new ConcurrentHashMap<>();
    }

    /**
     * Returns the live map, not a copy, so callers see and can change pending entries directly.
     */
    public static Map getEntries() {
        return entries;
    }

    public static AdCache getInstance() {
        return instance;
    }

    /**
     * Listeners go first, which may unregister CacheManager's receiver if none remain; the entry
     * is removed only for a non-empty id.
     */
    public void cancel(String id) {
        CacheManager.getInstance().removeAllListeners(id);
        if (!TextUtils.isEmpty(id)) {
            entries.remove(id);
        }
    }

    /**
     * The item must be non-null, because getPriority dereferences it before any null check.
     */
    public void cacheAd(final AdItem item) {
        String md5 = AdInfoUtil.getMd5(item);
        // Priority is the config flag, 0 without a config; 0 means nothing is recorded.
        int type = getInstance().getPriority(item);
        // Skips items with no md5 and items whose md5 file already exists in the SDK context.
        if (!TextUtils.isEmpty(md5) && !AdFileUtil.exists(SdkManager.getInstance().getContext(), md5)) {
            if (type != 0) {
                // 添加广告到广告缓存列表
                String landingUrl = item.getLandingUrl();
                CacheEntry entry = new CacheEntry();
                entry.md5 = md5;
                entry.priority = type;
                entry.extraInfo = AdInfoUtil.getExtraInfo(item);
                entry.detail = AdInfoUtil.getDetail(item);
                if (item != null && item.getAdConfig() != null) {
                    entry.maxAdCount = item.getAdConfig().getMaxAdCount();
                }
                // Without a landing URL nothing is stored, and addListener and ensureReceiver also
                // ignore the empty id, so the item is not tracked at all.
                if (!TextUtils.isEmpty(landingUrl)) {
                    entries.put(landingUrl, entry);
                }
                // The listener reads the entry back from the map by the event's action, so that
                // action must equal this landing URL.
                CacheManager.getInstance().addListener(landingUrl, new CacheListener() {
                    @Override
                    public void onEvent(CacheEvent event) {
                        if (event == null) {
                            return;
                        }
                        // Types 1 and 2 are ignored here; only type 3 triggers an action.
                        switch (event.getType()) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                String id = event.getAction();
                                // Listeners and entry are removed before acting, so a repeated
                                // type 3 event for the same URL finds no entry and returns.
                                CacheManager.getInstance().removeAllListeners(id);
                                // 广告也去清理缓存
                                CacheEntry entry = entries.remove(id);
                                if (entry == null) {
                                    return;
                                }
                                switch (entry.priority) {
                                    case 1:
                                        AdFileUtil.process(entry.md5);
                                        break;
                                    case 2: {
                                        // UI is shown only when a live activity exists; otherwise
                                        // the entry is already removed and the event is dropped.
                                        Activity activity = ActivityMonitor.getInstance().getActivity();
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        new AdDialogView(activity,
                                                entry.extraInfo, entry.detail, entry.md5, entry.maxAdCount).show();
                                        break;
                                    }
                                    case 3: {
                                        Activity activity = ActivityMonitor.getInstance().getActivity();
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        new AdTipView(activity,
                                                entry.detail, entry.md5).show();
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Must follow addListener: ensureReceiver registers only when listeners already
                // exist for the id.
                CacheManager.getInstance().ensureReceiver(landingUrl);
            }
        }
    }

    /**
     * Example: flag 2 gives priority 2, so a type 3 event shows an AdDialogView.
     */
    public int getPriority(AdItem item) {
        AdConfig adConfig = item.getAdConfig();
        return adConfig != null ? adConfig.getFlag() : 0;
    }
}
