/*
 * Keeps process-wide registries, keyed by ad id, of interstitial, reward-video and media listeners
 * plus the ad model, so code that holds only an ad id can look up the callbacks and data tied to
 * it. The one instance is reached through getInstance, which returns the holder's static field.
 * Each put ignores an empty id or a null value, each get returns null for an empty id, and
 * removeAll clears the id from all four maps at once. Entries stay until removeAll is called for
 * their id.
 */
package com.vivo.mobilead.cache2;

import android.text.TextUtils;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.concurrent.ConcurrentHashMap;

public class AdCallbackCache {

    /**
     * The four maps are independent and not kept in step, so an id may be present in some and
     * absent from others.
     */
    private ConcurrentHashMap<String, UnifiedVivoInterstitialAdListener> interstitialListeners
            = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, MediaListener> mediaListeners
            = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, UnifiedVivoRewardVideoAdListener> rewardListeners
            = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, AdModel> adModels
            = new ConcurrentHashMap<>();

    public static AdCallbackCache getInstance() {
        return AdCallbackCache.SingletonHolder.getInstance();
    }

    public AdModel getAdModel(String adId) {
        // The guard matters because ConcurrentHashMap throws NullPointerException on a null key;
        // an empty id is treated the same as null.
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        return adModels.get(adId);
    }

    public UnifiedVivoInterstitialAdListener getInterstitialListener(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            return interstitialListeners.get(adId);
        }
        return null;
    }

    public MediaListener getMediaListener(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            return mediaListeners.get(adId);
        }
        return null;
    }

    public UnifiedVivoRewardVideoAdListener getRewardListener(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            return rewardListeners.get(adId);
        }
        return null;
    }

    private AdCallbackCache() {

    }

    public void putInterstitialListener(String adId, UnifiedVivoInterstitialAdListener listener) {
        // ConcurrentHashMap also rejects null values, so the null check keeps a missing listener
        // from throwing; a second put for the same id replaces the earlier listener.
        if (!TextUtils.isEmpty(adId) && listener != null) {
            interstitialListeners.put(adId, listener);
        }
    }

    public void putRewardListener(String adId, UnifiedVivoRewardVideoAdListener listener) {
        if (!TextUtils.isEmpty(adId) && listener != null) {
            rewardListeners.put(adId, listener);
        }
    }

    public void putMediaListener(String adId, MediaListener listener) {
        if (!TextUtils.isEmpty(adId) && listener != null) {
            mediaListeners.put(adId, listener);
        }
    }

    public void putAdModel(String adId, AdModel model) {
        if (!TextUtils.isEmpty(adId) && model != null) {
            adModels.put(adId, model);
        }
    }

    /**
     * Clears the id from every registry in one call; an unknown id leaves all maps unchanged.
     */
    public void removeAll(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        interstitialListeners.remove(adId);
        mediaListeners.remove(adId);
        rewardListeners.remove(adId);
        adModels.remove(adId);
    }

    /**
     * Holder idiom: INSTANCE is built when the JVM first initializes this class, which happens
     * once and is thread-safe.
     */
    public static class SingletonHolder {
        private static final AdCallbackCache INSTANCE = new AdCallbackCache();

        public static AdCallbackCache getInstance() {
            return INSTANCE;
        }
    }
}
