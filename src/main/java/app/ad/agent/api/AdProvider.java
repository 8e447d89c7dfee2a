package app.ad.agent.api;

import android.app.Activity;

import ad.platform.common.common.core.AdActivityHolder;
import ad.platform.core.common.AdInfo;
import ad.platform.core.common.AdSource;
import app.ad.agent.AdListener;

/**
 * Base of an ad platform plugin: the app's ad layer starts it with the game activity, hands it the
 * platform account, and asks it to load, open, close and expire ads.
 */
public abstract class AdProvider {

    public boolean init(Activity activity) {
        AdActivityHolder.getInstance().setActivity(activity);
        return true;
    }

    public abstract void loadAdSource(AdSource source);

    public abstract void loadAD(AdInfo adInfo);

    public abstract void openSplash(String amsAdsId, String source, String sourceId, String pid);

    public abstract void checkAD(AdInfo adInfo);

    public abstract void openAD(AdInfo adInfo, AdListener adListener);

    public abstract String getName();

    public abstract void closeAD(AdInfo adInfo);

    public abstract void clearTimeOutAd(AdInfo adInfo);

    public abstract boolean onBackPressed();
}
