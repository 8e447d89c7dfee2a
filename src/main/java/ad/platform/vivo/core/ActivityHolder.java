package ad.platform.vivo.core;

import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import app.core.ad.nativeview.AccountListener;

/**
 * Message ads (self-rendered native ads, also shown as a splash): loads them through the native agent.
 * Drawing them needs the native ad templates, which this build does not have, so opening one reports
 * a show failure.
 */
public class ActivityHolder {
    private final AccountListener nativeAgent = new AccountListener();

    public void loadMsg(AdInfo adInfo) {
        nativeAgent.loadAD(adInfo);
    }

    public void openSplash(AdInfo adInfo, AdListener listener) {
        if (listener != null) {
            adInfo.setAdListener(listener);
        }
        adInfo.onShowFailed("msg", "no native ad template", "", "");
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        nativeAgent.clearTimeOutAd(adInfo);
    }

    public void onPause() {
        nativeAgent.onPause();
    }

    public void onResume() {
        nativeAgent.onResume();
    }
}
