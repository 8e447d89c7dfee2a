package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

/**
 * The Kuaishou source of a union interstitial load. This build bundles no Kuaishou interstitial integration, so the
 * source answers every load with "no ad" and the union goes on with the other sources.
 */
public class KsThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    public KsThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void loadAd(int loadType) {
        this.loadType = loadType;
        // Answers at once, with KS as source and code 402130, so the union can move on.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long adReadyTime) {
        // A bid response is handled like a load: it marks bidding and ends in the same no-ad
        // answer.
        isBidding = true;
        loadAd(materialType);
    }
}
