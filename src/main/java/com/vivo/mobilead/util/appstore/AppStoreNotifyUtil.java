/*
 * Routes app store status broadcasts to callbacks registered per ad callback id. Callers add
 * callbacks with observeAppStoreNotify, then bindAppStoreNotify registers one broadcast receiver.
 * The receiver turns each matching Intent into AppStoreNotifyData and either delivers it at once
 * or, while the app is in the background, keeps it until onFront replays it. Removing the last id
 * through either unBindAppStoreNotify unregisters the receiver, clears both maps and drops the
 * singleton, so the next getInstance builds a fresh instance. All state lives on that one instance
 * and is shared by the receiver and listener closures.
 */
package com.vivo.mobilead.util.appstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2;

/**
 * 应用商店返回状态通知帮助类
 */
public class AppStoreNotifyUtil {

    private static final String APPSTORE_ACTION = null;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance;
     * unRegisterMarketReceiver sets it back to null.
     */
    private static volatile AppStoreNotifyUtil sAppStoreNotifyUtil;

    private AppStoreNotifyUtil() {

    }

    /**
     * 注册广播监听成功数目
     */
    private final AtomicInteger mAppStoreReceiverAtomic = new AtomicInteger(0);

    //key-广告唯一id value-唯一id对应的状态回调
    private Map<String, List<AppStoreNotifyCallback>> mStatusCallbackMap;

    //key-广告唯一id value-后台时返回状态码
    private Map<String, AppStoreNotifyData> mBackgroundNotifyMap;

    /**
     * Created on the first registration and reused afterwards, so a later registration registers
     * the same receiver object again.
     */
    private AppStoreReceiver mAppStoreReceiver;

    public static AppStoreNotifyUtil getInstance() {
        if (sAppStoreNotifyUtil == null) {
            synchronized (AppStoreNotifyUtil.class) {
                if (sAppStoreNotifyUtil == null) {
                    sAppStoreNotifyUtil = new AppStoreNotifyUtil();
                }
            }
        }
        return sAppStoreNotifyUtil;
    }

    {
        // Created in the instance initializer and never set to null, so for any instance from
        // getInstance the null checks on this map elsewhere always pass.
        mStatusCallbackMap = new ConcurrentHashMap<>();
    }

    private void registerMarketReceiver() {
        // Keeps the counter at 0 or 1. A second call while registered returns before registering
        // the receiver or the listener again.
        if (mAppStoreReceiverAtomic.get() == 1) {
            return;
        }
        mAppStoreReceiverAtomic.incrementAndGet();
        IntentFilter appstoreFilter = new IntentFilter();
        // The filter's action is decoded here, while onReceive checks the action against its own
        // decoded string; only intents that pass both reach the dispatcher below.
        appstoreFilter.addAction(StringDecoder2.decode(new byte[]{}, 34));
        if (mAppStoreReceiver == null) {
            mAppStoreReceiver = new AppStoreReceiver(
                    new AppStoreNotifyCallback() {
                        @Override
                        public void onAppStoreNotifyData(
                                AppStoreNotifyData appStoreNotifyData) {
                            // Skips updates without a callback id, because the id is the only link
                            // between an update and its registered callbacks.
                            if (mStatusCallbackMap != null
                                    && appStoreNotifyData != null
                                    && !TextUtils.isEmpty(
                                    appStoreNotifyData.getStatusCallbackID())) {
                                for (Map.Entry<String, List<AppStoreNotifyCallback>> entry : mStatusCallbackMap.entrySet()) {
                                    if (entry != null && appStoreNotifyData.getStatusCallbackID()
                                            .equals(entry.getKey())) {
                                        // In the foreground, every callback of the matching id is
                                        // called on the thread that runs onReceive. In the
                                        // background, only the latest update per id is kept,
                                        // because put overwrites an earlier one.
                                        if (!InstallToastHelper.from()
                                                .isBackground()) {
                                            if (entry.getValue() != null
                                                    && entry.getValue().size()
                                                    > 0) {
                                                for (AppStoreNotifyCallback appStoreNotifyCallback : entry.getValue()) {
                                                    if (appStoreNotifyCallback
                                                            != null) {
                                                        appStoreNotifyCallback
                                                                .onAppStoreNotifyData(
                                                                        appStoreNotifyData);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mBackgroundNotifyMap == null) {
                                                // Created lazily on the first background update and
                                                // reused afterwards.
                                                mBackgroundNotifyMap = new ConcurrentHashMap<>();
                                            }
                                            mBackgroundNotifyMap.put(
                                                    appStoreNotifyData.getStatusCallbackID(),
                                                    appStoreNotifyData);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
        // The counter has already been raised at this point, so even when VivoAdHelper gives no
        // context, later calls return early until unRegisterMarketReceiver lowers it.
        if (VivoAdHelper.from().getContext() != null) {
            VivoAdHelper.from().getContext().registerReceiver(
                    mAppStoreReceiver, appstoreFilter);
        }
        // Set each time the receiver is registered. Its onFront replays the updates kept in
        // mBackgroundNotifyMap while the app was in the background.
        InstallToastHelper.from().setAppStatusListener(
                new InstallToastHelper.AppStatusListener() {
                    @Override
                    public void onFront() {
                        if (mBackgroundNotifyMap != null) {
                            for (Map.Entry<String, AppStoreNotifyData> entry : mBackgroundNotifyMap.entrySet()) {
                                // Only ids that still have callbacks are replayed. Other stored
                                // entries stay until unRegisterMarketReceiver clears the map.
                                if (entry != null && !TextUtils.isEmpty(
                                        entry.getKey()) && mStatusCallbackMap
                                        != null
                                        && mStatusCallbackMap.get(
                                        entry.getKey()) != null
                                        && mStatusCallbackMap.get(
                                        entry.getKey()).size() > 0) {
                                    List<AppStoreNotifyCallback> list = mStatusCallbackMap.get(
                                            entry.getKey());
                                    for (AppStoreNotifyCallback appStoreNotifyCallback : list) {
                                        AppStoreNotifyData appStoreNotifyData = entry.getValue();
                                        String key = entry.getKey();
                                        if (appStoreNotifyCallback != null
                                                && appStoreNotifyData != null
                                                && !TextUtils.isEmpty(key)) {

                                            // 回到前台时补发之前的状态，再发送后台期间保存的状态
                                            switch (appStoreNotifyData.getStatus()) {
                                                // Replays the steps a callback may have missed. A
                                                // stored status 2 is preceded by a made-up status 1,
                                                // and a stored 3 by made-up 1 and 2, so the callback
                                                // sees 1, 2, 3 in order. A stored status outside 1
                                                // to 3 is delivered to no callback.
                                                case 1:
                                                    appStoreNotifyCallback
                                                            .onAppStoreNotifyData(
                                                                    appStoreNotifyData);
                                                    break;
                                                case 2:
                                                    appStoreNotifyCallback
                                                            .onAppStoreNotifyData(
                                                                    new AppStoreNotifyData(
                                                                            1,
                                                                            appStoreNotifyData.getStatusCallbackID()));
                                                    appStoreNotifyCallback
                                                            .onAppStoreNotifyData(
                                                                    appStoreNotifyData);
                                                    break;
                                                case 3:
                                                    appStoreNotifyCallback
                                                            .onAppStoreNotifyData(
                                                                    new AppStoreNotifyData(
                                                                            1,
                                                                            appStoreNotifyData.getStatusCallbackID()));
                                                    appStoreNotifyCallback
                                                            .onAppStoreNotifyData(
                                                                    new AppStoreNotifyData(
                                                                            2,
                                                                            appStoreNotifyData.getStatusCallbackID()));
                                                    appStoreNotifyCallback
                                                            .onAppStoreNotifyData(
                                                                    appStoreNotifyData);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            if (mBackgroundNotifyMap != null) {
                                                // Removing the key means a stored update is replayed
                                                // on one return to the foreground, not on every
                                                // later one.
                                                mBackgroundNotifyMap.remove(key);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Nothing is done on going to the background, because the dispatcher checks
                    // the background state itself for each broadcast.
                    @Override
                    public void onBackground() {

                    }
                });
    }

    private void unRegisterMarketReceiver() {
        // A call while not registered does nothing, so the counter never goes below 0.
        if (mAppStoreReceiverAtomic.get() == 0) {
            return;
        }
        mAppStoreReceiverAtomic.decrementAndGet();
        if (mAppStoreReceiver != null && VivoAdHelper.from().getContext() != null) {
            VivoAdHelper.from().getContext().unregisterReceiver(mAppStoreReceiver);
        }
        if (mBackgroundNotifyMap != null) {
            mBackgroundNotifyMap.clear();
        }
        // After this, getInstance returns a new instance with an empty callback map. Callers still
        // holding this instance keep using its cleared maps and unregistered receiver.
        sAppStoreNotifyUtil = null;
        if (mStatusCallbackMap != null) {
            mStatusCallbackMap.clear();
        }
    }

    public void bindAppStoreNotify(String statusCallbackId) {
        // Registers the receiver only for an id already added by observeAppStoreNotify, so observe
        // has to come first. An empty or unknown id does nothing.
        if (!TextUtils.isEmpty(statusCallbackId) && mStatusCallbackMap != null) {
            if (mStatusCallbackMap.containsKey(statusCallbackId)) {
                //注册商城的Receiver
                registerMarketReceiver();
            }
        }
    }

    /**
     * 判断是否已经观察过 通过callbackId
     */
    public boolean isHaveObserved(String statusCallbackId) {
        if (!TextUtils.isEmpty(statusCallbackId) && mStatusCallbackMap != null) {
            if (mStatusCallbackMap.containsKey(statusCallbackId)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 判断是否已经观察过 通过callbackId + callback
     */
    public boolean isObserve(String statusCallbackId,
            AppStoreNotifyCallback appStoreNotifyCallback) {
        // Compares callbacks by reference, not equals. It returns false for an empty id, a null
        // callback or an id with no list.
        if (!TextUtils.isEmpty(statusCallbackId) && appStoreNotifyCallback != null
                && mStatusCallbackMap != null) {
            List<AppStoreNotifyCallback> list = mStatusCallbackMap.get(statusCallbackId);
            if (list != null && list.size() > 0) {
                for (AppStoreNotifyCallback callback : list) {
                    if (callback == appStoreNotifyCallback) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void observeAppStoreNotify(String statusCallbackId,
            AppStoreNotifyCallback appStoreNotifyCallback) {
        if (!TextUtils.isEmpty(statusCallbackId) && appStoreNotifyCallback != null
                && mStatusCallbackMap != null) {
            // The first callback for an id creates a copy-on-write list, so the dispatcher can
            // iterate it while callbacks are added or removed. Adding the same callback twice is
            // not checked, and such a callback is then called twice per update.
            if (!mStatusCallbackMap.containsKey(statusCallbackId)) {
                List<AppStoreNotifyCallback> list = new CopyOnWriteArrayList<>();
                list.add(appStoreNotifyCallback);
                mStatusCallbackMap.put(statusCallbackId, list);
            } else {
                List<AppStoreNotifyCallback> list = mStatusCallbackMap.get(statusCallbackId);
                if (list != null) {
                    list.add(appStoreNotifyCallback);
                }
            }

        }
    }

    public void unBindAppStoreNotify(String statusCallbackId) {
        if (!TextUtils.isEmpty(statusCallbackId) && mStatusCallbackMap != null) {
            if (mStatusCallbackMap.containsKey(statusCallbackId)) {
                // Drops every callback of the id at once. The receiver is unregistered only when
                // no id remains.
                mStatusCallbackMap.remove(statusCallbackId);

                if (mStatusCallbackMap.size() == 0) {
                    unRegisterMarketReceiver();
                }
            }

        }
    }

    public void unBindAppStoreNotify(
            AppStoreNotifyCallback appStoreNotifyCallback) {
        // Removes the callback from the list of every id it was added to. List.remove drops only
        // one occurrence per list.
        if (appStoreNotifyCallback != null && mStatusCallbackMap != null && mStatusCallbackMap.size() > 0) {
            for (Map.Entry<String, List<AppStoreNotifyCallback>> entry : mStatusCallbackMap.entrySet()) {
                if (entry != null) {
                    List<AppStoreNotifyCallback> list = null;
                    list = entry.getValue();

                    if (list != null && list.size() > 0) {
                        if (list.contains(appStoreNotifyCallback)) {
                            list.remove(appStoreNotifyCallback);
                            if (list.size() == 0) {
                                // An id whose list becomes empty is removed, and the removal that
                                // empties the map unregisters the receiver. ConcurrentHashMap
                                // allows entries to be removed during this iteration.
                                mStatusCallbackMap.remove(entry.getKey());
                                if (mStatusCallbackMap.size() == 0) {
                                    unRegisterMarketReceiver();
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards each matching broadcast to the single callback given at construction, which in this
     * class is the dispatcher built in registerMarketReceiver.
     */
    public static class AppStoreReceiver extends BroadcastReceiver {

        private AppStoreNotifyCallback mAppStoreNotifyCallback;

        public AppStoreReceiver(AppStoreNotifyCallback appStoreNotifyCallback) {
            mAppStoreNotifyCallback = appStoreNotifyCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // A null Intent, or an action different from the decoded one, is ignored.
            if (StringDecoder2.decode(new byte[]{},
                    9).equals(action)) {
                if (mAppStoreNotifyCallback != null) {
                    //状态回调
                    AppStoreNotifyData appStoreNotifyData = new AppStoreNotifyData(
                            intent);
                    mAppStoreNotifyCallback.onAppStoreNotifyData(
                            appStoreNotifyData);
                }

            }
        }
    }

}
