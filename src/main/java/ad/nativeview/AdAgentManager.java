/*
 * Routes ad requests of several types to per-format agent objects and holds back requests made
 * before the ad SDK has finished initializing. One shared instance comes from getInstance. init
 * must run before the other methods, because it creates the agents and most methods use them
 * without null checks. Loads made before initialization are stored by position id and replayed by
 * the init-success callback, which first loads any pending splash request. Lifecycle callbacks
 * registered in init pass resume, pause and destroy of the held activity on to the agents.
 */
package ad.nativeview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ad.common.common.core.core.StringDecoder;
import ad.common.common.core.core.TextDecoder;
import ad.platform.common.common.core.AdActivityHolder;
import app.ad.agent.video.log.AppLogger;
import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import ad.platform.core.common.AdSource;
import ad.platform.vivo.core.VivoMsgAgent;
import ad.platform.vivo.core.VivoIconAgent;
import ad.platform.vivo.core.VivoSplashAgent;
import app.ad.interstitial.nativeview.VivoInterstitialAgent;
import app.ad.nativeview.agent.VivoBannerAgent;
import app.ad.vivo.base.VivoVideoAgent;
import app.ads.vivo.sdk.VivoAdInitializer;
import app.core.ad.nativeview.NativeAdAgent;

public class AdAgentManager {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static AdAgentManager mInstance;
    public static String TAG = StringDecoder.decode(new byte[]{}, 233);
    private VivoBannerAgent mVivoAgent;
    private VivoIconAgent mVivoIconAgent;
    private NativeAdAgent mVivoNativeAgent;
    private VivoMsgAgent mVivoNativeMAgent;
    private VivoInterstitialAgent mVivoPlaqueAgent;
    private VivoSplashAgent mVivoSplashAgent;
    private VivoVideoAgent mVivoVideoAgent;
    /**
     * Splash request waiting for SDK initialization. Both openSplash overloads set it; the
     * init-success callback loads it and then sets it to null, so it is loaded once.
     */
    private AdInfo splashParam;
    private final int RESUME= 1;
    private boolean isFirstSplash =true;
    /**
     * Requests made before initialization, keyed by position id. A second request for the same
     * position replaces the first, so only the latest one is replayed.
     */
    private Map<String,AdInfo> adParamMap = new HashMap<>();

    public static AdAgentManager getInstance(){
        if (mInstance==null) {
            mInstance = new AdAgentManager();
        }
        return mInstance;
    }

    /**
     * 清理超时广告
     */
    public void clearTimeOutAd(AdInfo adInfo){
        // Every agent receives the same AdInfo. If init has not run, the fields are null and this
        // throws NullPointerException.
        mVivoAgent.clearTimeOutAd(adInfo);
        mVivoSplashAgent.clearTimeOutAd(adInfo);
        mVivoNativeAgent.clearTimeOutAd(adInfo);
        mVivoNativeMAgent.clearTimeOutAd(adInfo);
        mVivoIconAgent.clearTimeOutAd(adInfo);
        mVivoPlaqueAgent.removeAd(adInfo);
        mVivoVideoAgent.remove(adInfo);
    }

    /**
     * 关闭广告
     */
    public void closeAD(AdInfo adInfo) {
        String str = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 57), TAG + TextDecoder.decode(new byte[]{}, 55) + str + TextDecoder.decode(new byte[]{}, 229) + adInfo.toLogString());
        // 按广告类型分派
        int index;
        // The hash-code switch picks a candidate, and equals confirms the exact string, since
        // different strings can share a hash. A mismatch or an unlisted type gives -1, and the
        // default branch then does nothing. A null type throws at hashCode.
        switch (str.hashCode()) {
            case -1396342996:
                index = str.equals(StringDecoder.decode(new byte[]{}, 147)) ? 0 : -1;
                break;
            case -985760068:
                index = str.equals(TextDecoder.decode(new byte[]{}, 43)) ? 1 : -1;
                break;
            case 3226745:
                index = str.equals(TextDecoder.decode(new byte[]{}, 102)) ? 4 : -1;
                break;
            case 112202875:
                index = str.equals(TextDecoder.decode(new byte[]{}, 12)) ? 3 : -1;
                break;
            case 433879839:
                index = str.equals(TextDecoder.decode(new byte[]{}, 153)) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                mVivoAgent.closeBanner(adInfo);
                break;
            // Two distinct type strings both end in the interstitial agent's removeAd.
            case 1:
            case 2:
                mVivoPlaqueAgent.removeAd(adInfo);
                break;
            case 3:
                mVivoVideoAgent.remove(adInfo);
                break;
            case 4:
                mVivoIconAgent.closeIconAd(adInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 实例化各个广告对象
     */
    public boolean init() {
        // Each call replaces every agent, dropping whatever state the earlier ones held. It also
        // registers one more lifecycle callback, so after two calls each forwarding happens twice.
        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new NativeAdAgent();
        mVivoNativeMAgent = new VivoMsgAgent();
        mVivoIconAgent = new VivoIconAgent();
        mVivoSplashAgent = new VivoSplashAgent();
        mVivoPlaqueAgent = new VivoInterstitialAgent();
        mVivoVideoAgent = new VivoVideoAgent();
        AdActivityHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The activity is compared by reference with the one AdActivityHolder holds, so
                // events from other activities are ignored.
                if (AdActivityHolder.getInstance().getActivity() == activity){
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AdActivityHolder.getInstance().getActivity() == activity){
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AdActivityHolder.getInstance().getActivity() == activity){
                    onDestroy();
                }
            }
        });
        VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback() {
            @Override
            public void onSuccess(){
                // The pending splash is handled before the queued requests. If its type matches
                // the decoded constant, it goes to the splash agent with a null listener;
                // otherwise the message agent loads it.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getType(), StringDecoder.decode(new byte[]{}, 178))){
                        mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so that a later success callback does not load the same splash
                    // again.
                    splashParam = null;
                }
                // 补加载初始化完成前缓存的广告
                for (Map.Entry<String, AdInfo> entry : adParamMap.entrySet()){
                    AdInfo info = entry.getValue();
                    if(info != null){
                        loadAD(info);
                    }
                }
                // Cleared after the loop, so a repeated success callback cannot replay these
                // requests a second time.
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * 初始化SDK
     */
    public void initSDK(AdSource adSource) {
        // Initialization starts only while it has not yet succeeded. adSource is read only on that
        // path, so a null adSource fails only before initialization.
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            String str = adSource.getAppId();
            VivoAdInitializer.getInstance().init(AdActivityHolder.getInstance().getApplication(), str);
        }
    }

    /**
     * 加载
     */
    public void loadAD(AdInfo adInfo) {
        // A null request is ignored without logging.
        if (adInfo == null) {
            return;
        }
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecoder.decode(new byte[]{}, 212), TAG + TextDecoder.decode(new byte[]{}, 30) + adInfo.getType());
            // Stored under its position id and returned without loading; the init-success callback
            // later passes it back through this method.
            adParamMap.put(adInfo.getPosId(), adInfo);
            return;
        }
        String str = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 3), TAG+TextDecoder.decode(new byte[]{}, 60) + str);
        // 按广告类型分派
        int index;
        // Twelve type strings map to indexes 0 to 11. Several indexes share one agent in the
        // second switch.
        switch (str.hashCode()) {
            case -2143881299:
                index = str.equals(TextDecoder.decode(new byte[]{}, 85)) ? 4 : -1;
                break;
            case -1733298371:
                index = str.equals(StringDecoder.decode(new byte[]{}, 210)) ? 3 : -1;
                break;
            case -1643404568:
                index = str.equals(StringDecoder.decode(new byte[]{}, 192)) ? 6 : -1;
                break;
            case -1396342996:
                index = str.equals(StringDecoder.decode(new byte[]{}, 53)) ? 1 : -1;
                break;
            case -985760068:
                index = str.equals(StringDecoder.decode(new byte[]{}, 219)) ? 7 : -1;
                break;
            case -895866265:
                index = str.equals(TextDecoder.decode(new byte[]{}, 33)) ? 0 : -1;
                break;
            case 108417:
                index = str.equals(StringDecoder.decode(new byte[]{}, 48)) ? 2 : -1;
                break;
            case 3226745:
                index = str.equals(TextDecoder.decode(new byte[]{}, 244)) ? 11 : -1;
                break;
            case 112202875:
                index = str.equals(StringDecoder.decode(new byte[]{}, 49)) ? 9 : -1;
                break;
            case 115328330:
                index = str.equals(TextDecoder.decode(new byte[]{}, 248)) ? 5 : -1;
                break;
            case 433879839:
                index = str.equals(StringDecoder.decode(new byte[]{}, 121)) ? 8 : -1;
                break;
            case 2027751386:
                index = str.equals(TextDecoder.decode(new byte[]{}, 199)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // This type is handled without any agent: the AdInfo itself is marked ready and
                // then prepared.
                adInfo.markReady();
                adInfo.prepare();
                break;
            case 1:
                mVivoAgent.loadBanner(adInfo);
                break;
            case 2:
            // Three distinct types are all loaded by the native agent.
            case 3:
            case 4:
                mVivoNativeAgent.loadAD(adInfo);
                break;
            case 5:
            // Two types are loaded as message-style ads by the same agent.
            case 6:
                mVivoNativeMAgent.loadMsg(adInfo);
                break;
            case 7:
            // Two types share the interstitial agent's load.
            case 8:
                mVivoPlaqueAgent.load(adInfo);
                break;
            case 9:
                mVivoVideoAgent.loadAd(adInfo);
                break;
            case 11:
                mVivoIconAgent.loadIconAD(adInfo);
                break;
            // Any other index, including -1 for unknown types, loads nothing.
            default:
                break;
        }
    }

    /**
     * 返回按钮
     */
    public boolean onBackPressed() {
        // The result comes only from the video agent; the other agents are not asked.
        return mVivoVideoAgent.onBackPressed();
    }

    /**
     * 销毁
     */
    public void onDestroy(){
        // Only the native and icon agents receive a destroy call.
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * 暂停
     */
    public void onPause() {
        // Pause reaches the video, splash, native and message agents; the banner, icon and
        // interstitial agents are not paused.
        AppLogger.log(TextDecoder.decode(new byte[]{}, 212), TAG + StringDecoder.decode(new byte[]{}, 138));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * 恢复
     */
    public void onResume() {
        // Resume reaches the same four agents that onPause covers.
        AppLogger.log(TextDecoder.decode(new byte[]{}, 176), TAG + StringDecoder.decode(new byte[]{}, 51));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * 打开广告
     */
    public void openAD(AdInfo adInfo, AdListener listener) {
        // The listener is attached before dispatch, so an AdInfo of an unrecognised type still
        // keeps the listener even though nothing opens.
        adInfo.setAdListener(listener);
        String str = adInfo.getType();
        Log.i(TextDecoder.decode(new byte[]{}, 111), TAG + TextDecoder.decode(new byte[]{}, 144) + str + StringDecoder.decode(new byte[]{}, 111) + adInfo.toLogString());
        // 按广告类型分派
        int index;
        // Same hash-then-equals dispatch as loadAD. Here index 0 loads a splash with the caller's
        // listener, while the pending splash in the init callback is loaded with null.
        switch (str.hashCode()) {
            case -1643404568:
                index = str.equals(TextDecoder.decode(new byte[]{}, 17)) ? 1 : -1;
                break;
            case -1396342996:
                index = str.equals(StringDecoder.decode(new byte[]{}, 178)) ? 2 : -1;
                break;
            case -985760068:
                index = str.equals(StringDecoder.decode(new byte[]{}, 4)) ? 3 : -1;
                break;
            case -895866265:
                index = str.equals(TextDecoder.decode(new byte[]{}, 93)) ? 0 : -1;
                break;
            case 3226745:
                index = str.equals(StringDecoder.decode(new byte[]{}, 145)) ? 6 : -1;
                break;
            case 112202875:
                index = str.equals(StringDecoder.decode(new byte[]{}, 42)) ? 5 : -1;
                break;
            case 433879839:
                index = str.equals(StringDecoder.decode(new byte[]{}, 127)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                mVivoSplashAgent.loadSplash(adInfo.getPosId(), adInfo, listener);
                break;
            case 1:
                mVivoNativeMAgent.openSplash(adInfo, listener);
                break;
            case 2:
                mVivoAgent.openBanner(adInfo, listener);
                break;
            case 3:
            case 4:
                mVivoPlaqueAgent.show(adInfo, listener);
                break;
            case 5:
                mVivoVideoAgent.showAd(adInfo, listener);
                break;
            case 6:
                mVivoIconAgent.openIconAd(adInfo, listener);
                break;
            default:
                break;
        }
    }

    /**
     * 开屏
     */
    public void openSplash(AdInfo adInfo,String str){
        // After a successful initialization this overload returns without loading anything. Only
        // before that does it store the request and start init.
        if (VivoAdInitializer.getInstance().isInitSuccess()) {
            return;
        }
        splashParam = adInfo;
        // The extra is set before init starts, so it is already on the AdInfo when the success
        // callback loads this splash.
        adInfo.putExtra(TextDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 77));
        VivoAdInitializer.getInstance().init(AdActivityHolder.getInstance().getApplication(),adInfo.getAppId());
    }

    public void openSplash(String posId, String appId, String sourceId, String type){
        // The AdInfo is built from six entries: four come from the parameters and two are fixed
        // pairs.
        HashMap<String, String> extraData = new HashMap<String, String>();
        extraData.put(StringDecoder.decode(new byte[]{}, 102), posId);
        extraData.put(TextDecoder.decode(new byte[]{}, 63), appId);
        extraData.put(TextDecoder.decode(new byte[]{}, 34), sourceId);
        extraData.put(StringDecoder.decode(new byte[]{}, 211), type);
        extraData.put(StringDecoder.decode(new byte[]{}, 232), TextDecoder.decode(new byte[]{}, 204));
        extraData.put(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 241));
        AdInfo adInfo = new AdInfo(extraData);
        // Before initialization the request replaces any earlier pending splash, and init starts
        // with the given appId. The success callback then loads it.
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            splashParam = adInfo;
            VivoAdInitializer.getInstance().init(AdActivityHolder.getInstance().getApplication(), appId);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 111))){
            mVivoSplashAgent.loadSplash(posId, adInfo, null);
        } else {
            // The message agent is created here if init never ran. The splash-agent branch above
            // has no such guard.
            if (mVivoNativeMAgent == null)
                mVivoNativeMAgent = new VivoMsgAgent();
            mVivoNativeMAgent.loadMsg(adInfo);
        }
    }
}
