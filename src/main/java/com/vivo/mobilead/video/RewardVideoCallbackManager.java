/*
 * Process-wide singleton, reached through from(), that stores per-request data for a full-screen
 * ad so its activity can fetch it by request id. Reward, interstitial and media listeners are
 * delegated to AdCallbackCache, while DynamicInfo objects are held in this class's own concurrent
 * map. remove clears both stores for a request.
 */
package com.vivo.mobilead.video;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.AdCallbackCache;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the listeners of a full-screen ad over to its activity, keyed by the request id: the listeners are kept in
 * {@link AdCallbackCache}, the reward video's style result here.
 */
public class RewardVideoCallbackManager {
    private static final RewardVideoCallbackManager INSTANCE = new RewardVideoCallbackManager();
    /**
     * ConcurrentHashMap rejects null keys and values, which is why put and get filter out null ids
     * and infos first; empty ids are skipped as well.
     */
    private final ConcurrentHashMap<String, DynamicInfo> dynamicInfos = new ConcurrentHashMap<>();

    private RewardVideoCallbackManager() {
    }

    public static RewardVideoCallbackManager from() {
        return INSTANCE;
    }

    public void putRewardVideoCallBack(String reqId, UnifiedVivoRewardVideoAdListener listener) {
        AdCallbackCache.getInstance().putRewardListener(reqId, listener);
    }

    public UnifiedVivoRewardVideoAdListener getRewardVideoCallBack(String reqId) {
        return AdCallbackCache.getInstance().getRewardListener(reqId);
    }

    public void putInterstitialCallBack(String reqId, UnifiedVivoInterstitialAdListener listener) {
        AdCallbackCache.getInstance().putInterstitialListener(reqId, listener);
    }

    public UnifiedVivoInterstitialAdListener getInterstitialCallBack(String reqId) {
        return AdCallbackCache.getInstance().getInterstitialListener(reqId);
    }

    public void putMediaListener(String reqId, MediaListener listener) {
        AdCallbackCache.getInstance().putMediaListener(reqId, listener);
    }

    public MediaListener getMediaListener(String reqId) {
        return AdCallbackCache.getInstance().getMediaListener(reqId);
    }

    public void putDynamicInfo(String reqId, DynamicInfo dynamicInfo) {
        // An empty id or a null info is ignored; a second put for the same id replaces the first.
        if (!TextUtils.isEmpty(reqId) && dynamicInfo != null) {
            dynamicInfos.put(reqId, dynamicInfo);
        }
    }

    public DynamicInfo getDynamicInfo(String reqId) {
        return TextUtils.isEmpty(reqId) ? null : dynamicInfos.get(reqId);
    }

    /** Drops everything kept for the request, once its activity is gone. */
    public void remove(String reqId) {
        if (TextUtils.isEmpty(reqId)) {
            return;
        }
        // Clearing both stores keeps the listeners and style data of a finished request from
        // outliving it; an empty id does nothing.
        AdCallbackCache.getInstance().removeAll(reqId);
        dynamicInfos.remove(reqId);
    }
}
