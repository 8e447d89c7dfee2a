/*
 * Base for native ad loaders: stores the listener given at construction for subclasses to notify,
 * fixes the ad type at 5 and supplies a decoded report type string. Subclasses implement loadAd;
 * handleVivoResponse does nothing unless overridden.
 */
package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

import protect.runtime.runtime.strings.strings.StringLookupAlt;

public abstract class BaseNativeAd extends BaseAd {
    public NativeAdListener mAdListener;

    public BaseNativeAd(Context context, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(context, nativeAdParams);
        mAdListener = adListener;
    }

    public abstract void loadAd();

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return StringLookupAlt.decode(new byte[]{}, 251);
    }

    public void handleVivoResponse(List<ADItemData> ads) {
    }
}
