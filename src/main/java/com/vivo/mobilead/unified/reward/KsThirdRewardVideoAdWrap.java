package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

/**
 * The Kuaishou source of a union reward video load. This build bundles no Kuaishou reward video integration, so the
 * source answers every load with "no ad" and the union goes on with the other sources.
 */
public class KsThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    public KsThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // Every load ends with failure 402130 and no id, so the union counts this source as
        // answered.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long requestStartTime) {
        // This is marked as bidding like any bid child, then fails like a plain load. The bid ad
        // and start time are unused.
        isBidding = true;
        loadAd();
    }
}
