/*
 * Adapts a BaseNativeExpressAdWrap to the ThirdNativeExpressAdWrap contract by delegation. The
 * constructor builds the inner wrap with a private listener. That listener stores the ready view
 * in mNativeExpressView and passes close, click, show and failure on to mAdListener. The inner
 * wrap's ResponseBean results are passed on through notifyExtend. Loading, bid handling, request
 * id and ready time all go straight to the inner wrap.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.ResponseBean;

import encoded.text.text.strings.strings.ByteArrayStringDecoder;

public class VivoThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * Created once in the constructor and never replaced, and every load and setter delegates to
     * it.
     */
    private final BaseNativeExpressAdWrap mNativeExpressAdWrap;
    /**
     * onAdReady only stores the view and does not forward it. The other callbacks cast mAdListener
     * to UnifiedVivoNativeExpressAdListener and do nothing when it is null.
     */
    private UnifiedVivoNativeExpressAdListener mNativeExpressAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            mNativeExpressView = adView;
        }

        @Override
        public void onAdClose(VivoNativeExpressView adView) {
            if(mAdListener != null) {
                ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdClose(adView);
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView adView) {
            if(mAdListener != null) {
                ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdClick(adView);
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView adView) {
            if(mAdListener != null) {
                ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdShow(adView);
            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            if(mAdListener != null) {
                ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdFailed(adError);
            }
        }
    };

    public VivoThirdNativeExpressAdWrap(Context mContext, AdParams mAdParams) {
        super(mContext, mAdParams);
        // Field initialisers run after super returns and before this line, so
        // mNativeExpressAdListener is already set when it is passed in.
        mNativeExpressAdWrap = new BaseNativeExpressAdWrap(this.mContext, this.mAdParams, mNativeExpressAdListener);
        // Inner load results are passed on unchanged, so callers see the inner wrap's own codes
        // and media source.
        mNativeExpressAdWrap.setExtendCallback(new IExtendCallback() {
            @Override
            public void onAdLoad(ResponseBean responseBean) {
                notifyExtend(responseBean);
            }
        });
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData bidAd, long targetPrice) {
        // No initialisation or null check happens here, and the parameter is annotated non-null.
        mNativeExpressAdWrap.doVivoAdLoad(bidAd, targetPrice);
    }

    @Override
    public void loadAd() {
        // The same checks as TTThirdNativeExpressAdWrap.loadAdWithBid, but a failure here uses
        // code 40218 and media source VIVO.
        if (VivoAdHelper.from().isInit() && mContext != null && mAdParams != null && !TextUtils.isEmpty(mAdParams.getPositionId())) {
            mNativeExpressAdWrap.loadAd();
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setCode(40218).setError(ByteArrayStringDecoder.decode(new byte[]{}, 76)).setSuccess(false));
        }
    }

    @Override
    public void setReqId(String reqId) {
        // The request id is stored only in the inner wrap, which does the reporting. This override
        // does not call the superclass version.
        mNativeExpressAdWrap.setReqId(reqId);
    }

    @Override
    public void setAdReadyTime(long adReadyTime) {
        // The ready time likewise goes only to the inner wrap, whose show reporting would use it.
        mNativeExpressAdWrap.setAdReadyTime(adReadyTime);
    }
}
