package ad.platform.vivo.core;

import android.app.Activity;

import ad.platform.common.common.core.AdActivityHolder;
import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import app.ad.video.holder.NativeAdItem;
import app.ad.video.holder.template.MessageTemplate;
import app.ads.vivo.nativeview.NativeAdCloseListener;
import app.ads.vivo.nativeview.NativeAdRegisterCallback;
import app.core.ad.nativeview.NativeAdAgent;
import app.core.ad.nativeview.NativeAdLoadListener;

/**
 * Message ads (self-rendered native ads, also shown as a splash): loads them through the native agent and
 * shows a loaded one in the message template, whose views register with that agent and whose close goes back to it.
 */
public class VivoMsgAgent {
    /**
     * Each message agent owns its own native agent. Ads loaded through the manager's native agent
     * are not visible here.
     */
    private final NativeAdAgent nativeAgent = new NativeAdAgent();

    public void loadMsg(AdInfo adInfo) {
        nativeAgent.loadAD(adInfo);
    }

    public void openSplash(AdInfo adInfo, AdListener listener) {
        // A null listener keeps the one already set.
        if (listener != null) {
            adInfo.setAdListener(listener);
        }
        // Loaded items are keyed by the request id, which getPosition() returns.
        NativeAdItem item = nativeAgent.mNativeBeans.get(adInfo.getPosition());
        Activity activity = listener != null ? listener.getActivity() : AdActivityHolder.getInstance().getActivity();
        if (item == null || activity == null) {
            adInfo.onShowFailed("msg", "no loaded native ad", "", "");
            return;
        }
        // The owner ties the request to this agent. The template's view registration and its close
        // both go through it.
        NativeAdLoadListener owner = new NativeAdLoadListener(nativeAgent, adInfo);
        MessageTemplate template = new MessageTemplate(activity, item);
        template.register = new NativeAdRegisterCallback(owner, item);
        template.setListener(new NativeAdCloseListener(owner));
        template.attach(listener);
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
