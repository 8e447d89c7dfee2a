package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;

/**
 * Whether a click on an area of a video ad may start the app download by itself: only for app ads, and only
 * where the ad's click switches let that area be clicked at all.
 */
public class AdDownloadComplianceUtil {

    /**
     * An ad counts as an app ad only when it carries app info.
     */
    private static boolean isAppAd(ADItemData adItemData) {
        return adItemData != null && adItemData.getNormalAppInfo() != null;
    }

    public static boolean isBannerAutoDownload(ADItemData adItemData) {
        return isAppAd(adItemData) && AdClickComplianceUtil.isBannerClickable(adItemData);
    }

    /**
     * Needs an app ad and the ad's end-card click switch to allow that area.
     */
    public static boolean isEndingCardAutoDownload(ADItemData adItemData) {
        return isAppAd(adItemData) && AdClickComplianceUtil.isEndingCardClickable(adItemData);
    }

    /**
     * Only the app-ad check applies here; the click switches are not consulted for the end-card
     * button.
     */
    public static boolean isEndingCardBtnAutoDownload(ADItemData adItemData) {
        return isAppAd(adItemData);
    }
}
