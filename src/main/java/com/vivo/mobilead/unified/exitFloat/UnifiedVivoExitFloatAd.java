/*
 * Public entry point for the exit-float ad. loadAd() creates and loads a VivoExitFloatAdWrap,
 * showAd() hands it an activity, and isValid() asks it. Flags make repeat calls to load or show
 * skip the work. The wrap gets the inner relay listener rather than the caller's. The relay
 * forwards each callback to whatever listener setAdListener stored last and swallows exceptions,
 * so the listener can still be set after loading starts.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.LinkReportUtil;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.ByteArrayStringDecoder;

public class UnifiedVivoExitFloatAd {

    private Context mContext;

    private String mAppPackage;
    /**
     * Set before any check, so a load that fails still blocks later attempts on this instance.
     */
    private volatile boolean mHasLoad = false;
    private UnifiedVivoExitAdListener mAdListener;

    private BaseExitFloatAdWrap mFloatAdWrap;

    /**
     * Set even when no wrap exists, so calling showAd before a successful load uses up the single
     * show.
     */
    private volatile boolean mHasShow = false;

    public UnifiedVivoExitFloatAd(Context context){
        this.mContext = context;
    }

    /**
     * False until loadAd has created a wrap.
     */
    public boolean isValid(){
        if(mFloatAdWrap != null){
            return mFloatAdWrap.isValid();
        }
        return false;
    }

    /**
     * Fails through onAdFailed plus a link report when there is no context or the SDK is not
     * initialised. Otherwise it builds the wrap from an empty-string AdParams and loads it.
     */
    public void loadAd(){
        if(!mHasLoad){
            mHasLoad = true;
            // 未传入context时使用全局context
            if(mContext == null){
                mContext = VivoAdHelper.from().getContext();
            }
            // Computed before the null check so that the failure report gets "" when there is no
            // context.
            this.mAppPackage = mContext == null ? "" : mContext.getPackageName();
            if(mContext == null){
                mVivoExitAdListener.onAdFailed(new VivoAdError(40211, StringDecoder.decode(new byte[]{},113)));
                LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{},124),
                        String.valueOf(1), String.valueOf(0),
                        String.valueOf(5), StringDecoder.decode(new byte[]{},22));
                return;
            }
            // 检查VivoAdHelper的init()是否已经调用
            if (VivoAdHelper.from().isInit()) {
                AdParams adParams = new AdParams.Builder("").build();
                mFloatAdWrap = new VivoExitFloatAdWrap(mContext, adParams, mVivoExitAdListener);
            } else {
                mVivoExitAdListener.onAdFailed(new VivoAdError(402111, ByteArrayStringDecoder.decode(new byte[]{},117)));
                LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{},200),
                        String.valueOf(1), String.valueOf(0),
                        String.valueOf(5), StringDecoder.decode(new byte[]{},94));
            }

            if(mFloatAdWrap != null){
                mFloatAdWrap.loadAd();
            }
        } else {
            // A repeat call only sends a link report and does not load again.
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{},248) ,
                    String.valueOf(1), String.valueOf(0),
                    String.valueOf(5), ByteArrayStringDecoder.decode(new byte[]{},46));
        }
    }

    public void setAdListener(UnifiedVivoExitAdListener adListener){
        this.mAdListener = adListener;
    }

    /**
     * Does nothing if no wrap exists, yet still marks the ad as shown.
     */
    public void showAd(Activity activity){
        if(!mHasShow){
            mHasShow = true;
            if(mFloatAdWrap != null){
                mFloatAdWrap.showAd(activity);
            }
        }
    }

    /**
     * Relays every wrap callback to mAdListener, read at call time. A null listener or a throwing
     * listener is ignored.
     */
    private UnifiedVivoExitAdListener mVivoExitAdListener = new UnifiedVivoExitAdListener() {
        @Override
        public void onAdReady() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdReady();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAdShow() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdShow();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdFailed(error);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAdClose() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClose();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onAdClick(int action) {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClick(action);
                }
            } catch (Exception e) {

            }
        }
    };
}
