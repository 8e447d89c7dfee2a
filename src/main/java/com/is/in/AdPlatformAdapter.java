package com.is.in;

import android.app.Activity;

import app.base.util.text.codec.StringDecoder;
import app.base.util.text.codec.StringDecoder2;
import app.ad.agent.video.log.AppLogger;
import ad.platform.core.common.AdSource;
import app.ad.agent.api.AdProvider;
import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import ad.nativeview.AdManager2;

public class AdPlatformAdapter extends AdProvider {

    public static boolean isAcBackOpen = false;
    public static final String adapterName = StringDecoder2.timer(new byte[]{}, 239);
    public static final String TAG = StringDecoder2.timer(new byte[]{}, 176);
    public boolean hasInit = false;

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        if (!hasInit){
            //初始化广告
            AdManager2.getInstance().init();
            AppLogger.log(StringDecoder2.timer(new byte[]{},147), StringDecoder2.timer(new byte[]{},31));
            hasInit = true;
        }
        return true;
    }

    @Override
    public void loadAdSource(AdSource source) {
        AppLogger.log(StringDecoder.client(new byte[]{},215), StringDecoder2.timer(new byte[]{},71));
        AdManager2.getInstance().initSDK(source);
    }

    @Override
    public void loadAD(AdInfo adInfo) {
        AdManager2.getInstance().loadAD(adInfo);
    }

    @Override
    public void openSplash(String amsAdsId, String source, String sourceId, String pid) {
        AdManager2.getInstance().openSplash(amsAdsId, source, sourceId, pid);
    }

    public void openSplash(AdInfo adInfo, String adId) {
        AdManager2.getInstance().openSplash(adInfo, adId);
    }

    @Override
    public void checkAD(AdInfo adInfo) {

    }

    @Override
    public void openAD(AdInfo adInfo, AdListener adListener) {
        AdManager2.getInstance().openAD(adInfo,adListener);
    }
    @Override
    public String getName() {
        return StringDecoder.client(new byte[]{},144);
    }

    @Override
    public void closeAD(AdInfo adInfo) { AdManager2.getInstance().closeAD(adInfo); }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) { AdManager2.getInstance().clearTimeOutAd(adInfo); }

    @Override
    public boolean onBackPressed() {
        return AdManager2.getInstance().onBackPressed();
    }


}
