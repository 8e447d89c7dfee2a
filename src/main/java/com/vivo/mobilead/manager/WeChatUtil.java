/*
 * Launches WeChat mini programs from ads through the WeChat OpenSDK. One shared instance holds the
 * application context, a lazily created IWXAPI and a cached support flag.
 * getWXAppSupportMiniProgram is the only path that creates the API, registering it with the given
 * app id, so isWXAppInstalled and sendReq return false until it has succeeded. The support flag is
 * written by isWxSdkVersion on each call, and by getWXAppSupportMiniProgram only while it is still
 * null. Because createWXAPI calls isWxSdkVersion, call order decides which of the two checks ends
 * up in the flag.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ad.model.AdMiniProgram;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.VADLog;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.ByteArrayStringDecoder;

public class WeChatUtil {
    private static final String TAG = null;
    private static volatile WeChatUtil mInstance;
    private Context mApplicationContext;
    private IWXAPI mWxApi;
    /**
     * Tri-state: null means not yet checked, otherwise the last support result.
     */
    private Boolean mWxSdkSupport;

    /**
     * Keeps the application context rather than the given one, since it is held for the life of
     * the shared instance; a null context leaves it null.
     */
    public WeChatUtil(Context context) {
        if (context != null) {
            mApplicationContext = context.getApplicationContext();
        }
    }

    /**
     * Skips creation when the package check in isWxSdkVersion fails. Any exception is logged and
     * swallowed. If registerApp is the call that throws, mWxApi stays set but unregistered.
     */
    private void createWXAPI(String appId) {
        try {
            if (mWxApi == null && isWxSdkVersion()) {
                mWxApi = WXAPIFactory.createWXAPI(mApplicationContext, appId, true);
                mWxApi.registerApp(appId);
            }
        } catch (Exception e) {
            VADLog.e(ByteArrayStringDecoder.decode(new byte[] {}, 215), e.getMessage());
        }
    }

    /**
     * The context is used only by the call that creates the instance; contexts passed on later
     * calls are ignored.
     */
    public static WeChatUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WeChatUtil.class) {
                if (mInstance == null) {
                    mInstance = new WeChatUtil(context);
                }
            }
        }
        return mInstance;
    }

    public boolean getWXAppSupportMiniProgram(String appId) {
        if (mWxApi == null) {
            createWXAPI(appId);
        }
        try {
            // When createWXAPI just ran, isWxSdkVersion has already filled the flag, so this
            // API-level comparison is skipped and the package check result is returned instead.
            if (mWxSdkSupport == null) {
                IWXAPI iwxapi = mWxApi;
                // minimum WeChat API level that can launch mini programs
                mWxSdkSupport = Boolean.valueOf(iwxapi != null && iwxapi.getWXAppSupportAPI() >= 620756993);
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[] {}, 239), e.getMessage());
            mWxSdkSupport = Boolean.FALSE;
        }
        // The flag is non-null here: either it was already set, set by the block above, or set to
        // FALSE in the catch.
        return mWxSdkSupport.booleanValue();
    }

    public boolean isWXAppInstalled() {
        try {
            IWXAPI iwxapi = mWxApi;
            return iwxapi != null && iwxapi.isWXAppInstalled();
        } catch (Exception e) {
            VADLog.e(ByteArrayStringDecoder.decode(new byte[] {}, 18), e.getMessage());
            return false;
        }
    }

    /**
     * Overwrites the cached flag on every call, replacing any result from the API-level check.
     */
    public boolean isWxSdkVersion() {
        boolean isWxSdkVersion = PackageCheckUtil.isWxSdkVersion();
        mWxSdkSupport = Boolean.valueOf(isWxSdkVersion);
        return isWxSdkVersion;
    }

    /**
     * Returns false when the API was never created, when the SDK rejects the request, or when
     * anything throws; this includes a null adMiniProgram, whose NullPointerException is caught.
     */
    public boolean sendReq(AdMiniProgram adMiniProgram) {
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = adMiniProgram.originId;
            req.path = adMiniProgram.path;
            // 0 is the SDK's release mini program type, as opposed to the test and preview builds.
            req.miniprogramType = 0;
            IWXAPI iwxapi = mWxApi;
            if (iwxapi != null) {
                return iwxapi.sendReq(req);
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[] {}, 215), e.getMessage());
        }
        return false;
    }
}
