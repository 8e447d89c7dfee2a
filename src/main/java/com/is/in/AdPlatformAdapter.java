/*
 * Adapts the AdProvider contract by forwarding setup, source loading, ad loading, splash, show,
 * close, timeout cleanup and back presses to the shared AdAgentManager instance. init calls the
 * superclass first and runs the manager's setup only on the first call per adapter instance.
 */
package com.is.in;

import android.app.Activity;

import app.base.util.text.codec.StringDecoder;
import app.base.util.text.codec.StringDecoder2;
import app.ad.agent.video.log.AppLogger;
import ad.platform.core.common.AdSource;
import app.ad.agent.api.AdProvider;
import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import ad.nativeview.AdAgentManager;

public class AdPlatformAdapter extends AdProvider {

    public static boolean isAcBackOpen = false;
    public static final String adapterName = StringDecoder2.timer(new byte[]{}, 239);
    public static final String TAG = StringDecoder2.timer(new byte[]{}, 176);
    /**
     * Tracked per instance, so another adapter instance would run the manager setup again.
     */
    public boolean hasInit = false;

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        // hasInit is set only after setup returns, so a throwing setup is retried on the next
        // call.
        if (!hasInit){
            //初始化广告
            AdAgentManager.getInstance().init();
            AppLogger.log(StringDecoder2.timer(new byte[]{},147), StringDecoder2.timer(new byte[]{},31));
            hasInit = true;
        }
        // Returns true even for repeated calls that skip setup.
        return true;
    }

    @Override
    public void loadAdSource(AdSource source) {
        AppLogger.log(StringDecoder.client(new byte[]{},215), StringDecoder2.timer(new byte[]{},71));
        // Each source goes straight to the manager with no duplicate check here.
        AdAgentManager.getInstance().initSDK(source);
    }

    @Override
    public void loadAD(AdInfo adInfo) {
        AdAgentManager.getInstance().loadAD(adInfo);
    }

    @Override
    public void openSplash(String amsAdsId, String source, String sourceId, String pid) {
        AdAgentManager.getInstance().openSplash(amsAdsId, source, sourceId, pid);
    }

    /**
     * Extra overload outside the overridden contract, taking an AdInfo and id instead of four
     * strings.
     */
    public void openSplash(AdInfo adInfo, String adId) {
        AdAgentManager.getInstance().openSplash(adInfo, adId);
    }

    @Override
    public void checkAD(AdInfo adInfo) {

    }

    @Override
    public void openAD(AdInfo adInfo, AdListener adListener) {
        AdAgentManager.getInstance().openAD(adInfo,adListener);
    }
    @Override
    public String getName() {
        return StringDecoder.client(new byte[]{},144);
    }

    @Override
    public void closeAD(AdInfo adInfo) { AdAgentManager.getInstance().closeAD(adInfo); }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) { AdAgentManager.getInstance().clearTimeOutAd(adInfo); }

    @Override
    public boolean onBackPressed() {
        // Whether the back press is consumed is decided entirely by the manager.
        return AdAgentManager.getInstance().onBackPressed();
    }


}
