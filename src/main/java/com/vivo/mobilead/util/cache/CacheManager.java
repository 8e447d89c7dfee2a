/*
 * Dispatches broadcast events to listeners registered per landing URL. addListener stores
 * listeners in per-id lists, ensureReceiver then registers one EventReceiver on the SDK context,
 * and removing the last listener through removeAllListeners or removeListener unregisters it. The
 * receiver hands each event to the listeners whose id equals the event's action, or, while
 * ActivityMonitor reports paused, keeps the latest event per action in pendingEvents. On
 * foreground each kept event is replayed with the earlier stage events synthesized before it.
 * Unregistering clears pending events and listeners and nulls the singleton, so the next
 * getInstance builds a fresh manager.
 */
package com.vivo.mobilead.util.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.monitor.ActivityMonitor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import strings.decoder.decoder.impl.impl.StringDecoder;
import strings.decoder.decoder.impl.impl.StringDecoder2;

/**
 * 支持消息推送到界面
 *
 */
public class CacheManager {
    /**
     * Created on first registration and reused by later registrations of the same manager.
     */
    private EventReceiver receiver;
    /**
     * Concurrent map with copy-on-write lists, so the receiver can iterate while listeners are
     * added or removed.
     */
    private Map<String, List<CacheListener>> listeners;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile CacheManager instance;
    /**
     * registerReceiver increments it only when it is not 1 and unregisterReceiver decrements only
     * when it is not 0, keeping it to 0 or 1.
     */
    private final AtomicInteger receiverRefCount = new AtomicInteger(0);
    /**
     * Created lazily on the first event received while paused; holds at most one event per action.
     */
    private Map<String, CacheEvent> pendingEvents;

    private CacheManager() {
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Duplicates are allowed, so a listener added twice for one id is called twice per event.
     */
    public void addListener(String id, CacheListener listener) {
        if (TextUtils.isEmpty(id) || listener == null) {
            return;
        }
        if (listeners != null) {
            if (!listeners.containsKey(id)) {
                List<CacheListener> list = new CopyOnWriteArrayList<>();
                list.add(listener);
                listeners.put(id, list);
            } else {
                List<CacheListener> list = listeners.get(id);
                if (list != null) {
                    list.add(listener);
                }
            }
        }
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param id       landingUrl
     * @param listener 回调
     */
    public boolean hasListener(String id, CacheListener listener) {
        if (TextUtils.isEmpty(id) || listener == null) {
            return false;
        }
        if (listeners == null) {
            return false;
        }
        List<CacheListener> list = listeners.get(id);
        if (list != null && list.size() > 0) {
            for (CacheListener cacheListener : list) {
                // Matches by identity, not equals.
                if (cacheListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removing the last id unregisters the receiver, which also clears every map and nulls the
     * singleton.
     */
    public void removeAllListeners(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
            if (listeners.size() == 0) {
                unregisterReceiver();
            }
        }
    }

    /**
     * Only registers when the id already has listeners, so call it after addListener.
     */
    public void ensureReceiver(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (listeners == null) {
            return;
        }
        if (listeners.containsKey(id)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // Already registered; avoids a second context registration of the same receiver.
        if (receiverRefCount.get() == 1) {
            return;
        }
        receiverRefCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        // This filter action and the one onReceive compares against come from separate
        // StringDecoder calls and must name the same action for events to arrive.
        filter.addAction(StringDecoder.client(new byte[]{}, 164));
        if (receiver == null) {
            receiver = new EventReceiver(new CacheListener() {
                @Override
                public void onEvent(CacheEvent cacheEvent) {
                    if (listeners == null || cacheEvent == null || TextUtils.isEmpty(cacheEvent.getAction())) {
                        return;
                    }
                    // Scans every id and dispatches to those equal to the event's action.
                    for (Map.Entry<String, List<CacheListener>> entry : listeners.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        if (cacheEvent.getAction().equals(entry.getKey())) {
                            // 暂停时先保存，回到前台后再分发
                            if (ActivityMonitor.getInstance().isPaused()) {
                                if (pendingEvents == null) {
                                    pendingEvents = new ConcurrentHashMap<>();
                                }
                                // A later event for the same action overwrites an earlier one,
                                // which is why the foreground replay synthesizes the lower stages.
                                pendingEvents.put(cacheEvent.getAction(), cacheEvent);
                                continue;
                            }
                            if (entry.getValue() == null || entry.getValue().size() <= 0) {
                                continue;
                            }
                            for (CacheListener cacheListener : entry.getValue()) {
                                if (cacheListener != null) {
                                    cacheListener.onEvent(cacheEvent);
                                }
                            }
                        }
                    }
                }
            });
        }
        // Registration needs the SDK context; without it no broadcast reaches this receiver.
        if (SdkManager.getInstance().getContext() != null) {
            SdkManager.getInstance().getContext().registerReceiver(receiver, filter);
        }
        // Foreground callback that replays events held while paused.
        ActivityMonitor.getInstance().setListener(new ActivityMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                if (pendingEvents != null) {
                    for (Map.Entry<String, CacheEvent> entry : pendingEvents.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        if (listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                            for (CacheListener cacheListener : listeners.get(entry.getKey())) {
                                CacheEvent event = entry.getValue();
                                String id = entry.getKey();
                                if (cacheListener == null || event == null || TextUtils.isEmpty(id)) {
                                    continue;
                                }
                                // 补发之前的各阶段事件
                                switch (event.getType()) {
                                    case 1:
                                        cacheListener.onEvent(event);
                                        break;
                                    case 2:
                                        cacheListener.onEvent(new CacheEvent(1, event.getAction()));
                                        cacheListener.onEvent(event);
                                        break;
                                    case 3:
                                        cacheListener.onEvent(new CacheEvent(1, event.getAction()));
                                        cacheListener.onEvent(new CacheEvent(2, event.getAction()));
                                        cacheListener.onEvent(event);
                                        break;
                                    default:
                                        break;
                                }
                                // Removed once replayed so a later foreground does not resend it.
                                if (pendingEvents != null) {
                                    pendingEvents.remove(id);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * Removes the listener from every id by equals; ids left empty are dropped, and dropping the
     * last one unregisters.
     */
    public void removeListener(CacheListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (Map.Entry<String, List<CacheListener>> entry : listeners.entrySet()) {
            if (entry == null) {
                continue;
            }
            List<CacheListener> list = entry.getValue();
            if (list != null && list.size() > 0 && list.contains(listener)) {
                list.remove(listener);
                if (list.size() == 0) {
                    listeners.remove(entry.getKey());
                    if (listeners.size() == 0) {
                        unregisterReceiver();
                    }
                }
            }
        }
    }

    /**
     * Besides unregistering, clears pending events and all listeners and nulls the singleton, so
     * the next getInstance creates a new manager with a zero count and no receiver.
     */
    private void unregisterReceiver() {
        if (receiverRefCount.get() == 0) {
            return;
        }
        receiverRefCount.decrementAndGet();
        if (receiver != null) {
            if (SdkManager.getInstance().getContext() != null) {
                SdkManager.getInstance().getContext().unregisterReceiver(receiver);
            }
        }
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Turns matching broadcasts into CacheEvents for the single dispatching listener; intents with
     * any other action are ignored.
     */
    public static class EventReceiver extends BroadcastReceiver {

        private CacheListener listener;

        public EventReceiver(CacheListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (StringDecoder2.timer(new byte[]{}, 179).equals(action)) {
                    if (listener != null) {
                        listener.onEvent(new CacheEvent(intent));
                    }
                }
            }
        }
    }

}
