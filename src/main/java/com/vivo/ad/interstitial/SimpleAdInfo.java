/*
 * Plain holder for the display data of one simple ad: title, description, logo and tag strings,
 * the app icon as both a bitmap and a URL, an ad image and text, flags for app, deeplink,
 * appointment and rpk ads, and an integer material type and style. BaseInterstitialDialog keeps
 * one in mSimpleAdInfo. It does no validation, so unset objects stay null, flags stay false and
 * ints stay zero.
 */
package com.vivo.ad.interstitial;

import android.graphics.Bitmap;
import android.text.TextUtils;

import sdk.text.codec.strings.decode.StringDecoder;

public class SimpleAdInfo {
    private String appTitle;
    private String appDesc;
    private String adLogo;
    private String adTag;
    /**
     * The bitmap and the URL are stored separately, so setting one does not change the other.
     */
    private Bitmap appIconBitmap;
    private String appIconUrl;
    private Bitmap adBitmap;
    private String adText;
    private boolean isAppAd;
    private boolean isDeeplink;
    private int materialType;
    private boolean hasFeedback;
    private boolean isAppointmentAd;
    private boolean isRpkAd;
    private boolean isRpkDeeplink;
    private int adStyle;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public Bitmap getAppIconBitmap() {
        return appIconBitmap;
    }

    public void setAppIconBitmap(Bitmap appIconBitmap) {
        this.appIconBitmap = appIconBitmap;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public Bitmap getAdBitmap() {
        return adBitmap;
    }

    public void setAdBitmap(Bitmap adBitmap) {
        this.adBitmap = adBitmap;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public boolean isAppAd() {
        return isAppAd;
    }

    public void setAppAd(boolean appAd) {
        isAppAd = appAd;
    }

    public boolean isDeeplink() {
        return isDeeplink;
    }

    public void setDeeplink(boolean deeplink) {
        isDeeplink = deeplink;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public boolean isGifAppIconUrl() {
        // Returns false for a null or empty URL. Otherwise it returns true only when the URL ends
        // with the suffix the decoder call returns.
        return (!TextUtils.isEmpty(appIconUrl)&& appIconUrl.endsWith(StringDecoder.decode(new byte[]{}, 209)));
    }
    /**
     * This getter has no "is" prefix, and its setter is setHasFeedback.
     */
    public boolean hasFeedback() {
        return hasFeedback;
    }

    public void setHasFeedback(boolean hasfeedback) {
        hasFeedback = hasfeedback;
    }

    public boolean isAppointmentAd() {
        return isAppointmentAd;
    }

    public void setAppointmentAd(boolean appointmentAd) {
        isAppointmentAd = appointmentAd;
    }

    public boolean isRpkAd() {
        return isRpkAd;
    }

    public void setRpkAd(boolean rpkAd) {
        isRpkAd = rpkAd;
    }

    public boolean isRpkDeeplink() {
        return isRpkDeeplink;
    }

    public void setRpkDeeplink(boolean rpkDeeplink) {
        isRpkDeeplink = rpkDeeplink;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }
}
