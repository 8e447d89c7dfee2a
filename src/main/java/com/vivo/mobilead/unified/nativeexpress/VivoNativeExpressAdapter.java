/*
 * Hands loading of the vivo native express ad to a VivoNativeExpressAdLoader and relays its events
 * to the caller's listener. The loader reports load outcomes through a LoadResultCallback that
 * feeds notifyResult, and ad events through vivoListener, which forwards them to adListener when
 * one is set; onAdReady instead keeps the view as expressView. loadAd checks SDK and parameter
 * preconditions itself before delegating, while onAdResponse delegates directly.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.callback.LoadResultCallback;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.parse.ParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdLoadResult;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class VivoNativeExpressAdapter extends BaseNativeExpressAd {
    /**
     * Must stay declared above adHandler: field initializers run in textual order, so moving it
     * below would hand the loader a null listener.
     */
    private UnifiedVivoNativeExpressAdListener vivoListener = new UnifiedVivoNativeExpressAdListener() {
        public void onAdFailed(VivoAdError vivoAdError) {
            if (VivoNativeExpressAdapter.this.adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) VivoNativeExpressAdapter.this.adListener).onAdFailed(vivoAdError);
            }
        }

        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            // onAdReady is not forwarded; it only records the view so this adapter exposes it as
            // expressView.
            VivoNativeExpressAdapter.this.expressView = vivoNativeExpressView;
        }

        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            if (VivoNativeExpressAdapter.this.adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) VivoNativeExpressAdapter.this.adListener).onAdClick(vivoNativeExpressView);
            }
        }

        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            if (VivoNativeExpressAdapter.this.adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) VivoNativeExpressAdapter.this.adListener).onAdShow(vivoNativeExpressView);
            }
        }

        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            if (VivoNativeExpressAdapter.this.adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) VivoNativeExpressAdapter.this.adListener).onAdClose(vivoNativeExpressView);
            }
        }
    };

    /**
     * Initialized after the base constructor returns but before the constructor body, so it sees
     * the context and adParams set by then and has no result callback until the body runs.
     */
    private final VivoNativeExpressAdLoader adHandler = new VivoNativeExpressAdLoader(this.context, this.adParams, this.vivoListener);

    public VivoNativeExpressAdapter(Context context, AdParams adParams) {
        super(context, adParams);
        this.adHandler.setLoadResultCallback(new LoadResultCallback() {
            @Override
            public void onResult(AdLoadResult result) {
                // Every load result from the loader, success or failure, goes through this
                // adapter's notifyResult.
                VivoNativeExpressAdapter.this.notifyResult(result);
            }
        });
    }

    @Override
    public void onAdResponse(@NonNull AdItem adItem, long time) {
        // No null check here; the item goes straight to the loader.
        this.adHandler.onAdResponse(adItem, time);
    }

    @Override
    public void loadAd() {
        // Any failed precondition reports code 40218 and never reaches the loader.
        if (!SdkManager.getInstance().isInit() || this.context == null || this.adParams == null || TextUtils.isEmpty(this.adParams.getPositionId())) {
            notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.VIVO).setMsg(StringDecoder.client(new byte[]{}, 244)).setCode(40218).setSuccess(false));
        } else {
            this.adHandler.load();
        }
    }
}
