/*
 * Static helpers that read an ADItemData and decide what its action button shows and does: a
 * numeric action code, a status code, button texts, background and animation, plus icon, name and
 * package lookups. The three button methods share one ladder: null inputs, then web or rpk ads,
 * then a missing NormalAppInfo, then appointment ads checked against the appointment package, then
 * whether the app package is installed and whether the normal deeplink has status 1. The
 * not-installed branch also depends on isVivo. No state is kept, so each call reads the ad and the
 * installed apps afresh.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import textcodec.runtime.core.decode.impl.StringDecoder;
import textcodec.runtime.core.decode.impl.ByteArrayStringDecoder;

public class AdItemDataUtil {
    /**
     * Returns -1 for a null context or ad or a missing NormalAppInfo. It returns 1 for web or rpk
     * ads and for installed apps whose normal deeplink has status 1, and 2 for other installed
     * apps and for installed appointment packages. It returns 4 for appointment packages that are
     * not installed, and 3 or 8 for apps that are not installed.
     */
    public static int getBtnCode(Context context, ADItemData data) {
        if (context == null || data == null) {
            return -1;
        }

        if (data.isWebAd() || data.isRpkAd()) {
            return 1;
        }

        NormalAppInfo normalAppInfo = data.getNormalAppInfo();
        if (normalAppInfo == null) {
            return -1;
        }

        // 预约广告，判断是否安装appointmentPackage包名应用
        if (data.isAppointmentAd()) {
            if (!CommonHelper.isAppInstalled(context, normalAppInfo.getAppointmentPackage())) {
                return 4;
            }
            return 2;
        }

        // This tests the app package, not the appointment package, because appointment ads have
        // already returned.
        if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage())) {
            Deeplink deeplink = data.getNormalDeeplink();
            if (deeplink != null && 1 == deeplink.getStatus()) {
                return 1;
            } else {
                return 2;
            }
        } else {
            // Only where SystemUtils.isVivoPhone() is false, code 8 replaces 3. This happens when
            // the app is not is2Google, btnCode (which here holds the download URL) is non-empty
            // and DownloadUtil.isDownload reports true for the package and size. The context for
            // that check comes from VivoAdHelper, not from the caller.
            if (!SystemUtils.isVivoPhone()) {
                String btnCode = normalAppInfo.getDownloadUrl();
                String appPackage = normalAppInfo.getAppPackage();
                if (!normalAppInfo.is2Google() && !TextUtils.isEmpty(btnCode) && DownloadUtil.isDownload(VivoAdHelper.from().getContext(), appPackage, normalAppInfo.getSize())) {
                    return 8;
                }
            }

            return 3;
        }
    }

    /**
     * Follows the same ladder as getBtnCode but yields text, and is empty only for a null context
     * or ad. WeChat program ads join web and rpk ads here, and a missing NormalAppInfo gets a
     * fixed text instead of a failure value.
     */
    public static String getBtnText(Context context, ADItemData data) {
        if (context == null || data == null) {
            return "";
        }

        if (data.isWebAd() || data.isRpkAd() || data.isWeChatProgram()) {
            return ByteArrayStringDecoder.decode(new byte[]{}, 226);
        }

        NormalAppInfo normalAppInfo = data.getNormalAppInfo();
        if (normalAppInfo == null) {
            return ByteArrayStringDecoder.decode(new byte[]{}, 235);
        }

        // 预约广告，判断是否安装appointmentPackage包名应用
        if (data.isAppointmentAd()) {
            if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppointmentPackage())) {
                return StringDecoder.decode(new byte[]{}, 137);
            } else {
                return ByteArrayStringDecoder.decode(new byte[]{}, 59);
            }
        }

        String btnCode;
        if (data.isAppointmentAd() || CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage())) {
            Deeplink deeplink = data.getNormalDeeplink();
            // For installed apps, a status-1 normal deeplink selects one text and anything else
            // selects another, mirroring codes 1 and 2 of getBtnCode.
            if (data.isAppointmentAd() || (deeplink != null && 1 == deeplink.getStatus())) {
                btnCode = ByteArrayStringDecoder.decode(new byte[]{}, 107);
            } else {
                btnCode = ByteArrayStringDecoder.decode(new byte[]{}, 114);
            }
        } else {
            // Not installed: start from a default text. isVivo devices may replace it with a
            // non-empty AdConfig install text. Other devices switch to another text under the same
            // download conditions that give code 8 in getBtnCode.
            btnCode = ByteArrayStringDecoder.decode(new byte[]{}, 89);
            AdConfig adConfig = data.getAdConfig();

            if (isVivo(adConfig)) {
                // isVivo also returns true for a null config, so this check keeps the default text
                // in that case.
                if (adConfig != null) {
                    String installText = adConfig.getInstallText();
                    if (!TextUtils.isEmpty(installText)) {
                        btnCode = installText;
                    }
                }
            } else {
                String appPackage = normalAppInfo.getAppPackage();
                String btnText = normalAppInfo.getDownloadUrl();
                if (!normalAppInfo.is2Google() && !TextUtils.isEmpty(btnText) && DownloadUtil.isDownload(VivoAdHelper.from().getContext(), appPackage, normalAppInfo.getSize())) {
                    btnCode = ByteArrayStringDecoder.decode(new byte[]{}, 126);
                }

            }
        }

        return btnCode;
    }

    /**
     * Uses its own numbering, distinct from getBtnCode's. It returns -1 for null inputs or a
     * missing NormalAppInfo, 3 for web or rpk ads and for installed apps with a status-1 deeplink,
     * 2 for other installed apps and for installed appointment packages, 4 for appointment
     * packages that are not installed, and 1 for apps that are not installed. There is no download
     * case.
     */
    public static int getBtnTextStatus(Context context, ADItemData adItemData) {
        if (context == null || adItemData == null) {
            return -1;
        }

        if (adItemData.isWebAd() || adItemData.isRpkAd()) {
            return 3;
        }

        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        if (normalAppInfo == null) {
            return -1;
        }
        // 预约
        if (adItemData.isAppointmentAd()) {
            if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppointmentPackage())) {
                return 2;
            } else {
                return 4;
            }
        }

        if (CommonHelper.isAppInstalled(context, normalAppInfo.getAppPackage())) {
            Deeplink deeplink = adItemData.getNormalDeeplink();
            if (deeplink != null && 1 == deeplink.getStatus()) {
                return 3;
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    /**
     * Chooses the name source by ad style. Styles 2, 5 and 6, appointment ads and any unlisted
     * style use the NormalAppInfo name; style 8 uses the rpk app name; style 1 uses the material
     * title. A missing source leaves the empty string. The ad is read without a null check.
     */
    public static String getIconName(ADItemData adItemData) {
        String name = "";
        int templateId = adItemData.getAdStyle();
        if (templateId == 2 || templateId == 5 || templateId == 6 || adItemData.isAppointmentAd()) {
            NormalAppInfo appAdInfo = adItemData.getNormalAppInfo();
            if (appAdInfo != null) {
                name = appAdInfo.getName();
            }
        } else if (templateId == 8) {
            AppAdInfo appAdInfo = adItemData.getRpkAppInfo();
            if (appAdInfo != null) {
                name = appAdInfo.getName();
            }
        } else if (templateId == 1) {
            AdMaterial adMaterial = adItemData.getAdMaterial();
            if (adMaterial != null) {
                name = adMaterial.getTitle();
            }
        } else {
            NormalAppInfo appAdInfo = adItemData.getNormalAppInfo();
            if (appAdInfo != null) {
                name = appAdInfo.getName();
            }
        }
        return name;
    }

    /**
     * Styles 2, 5, 6 and 12 and appointment ads take the NormalAppInfo icon, and style 8 takes the
     * rpk icon, each only when non-empty, otherwise "". Every other style, for example 1, returns
     * getSourceAvatar() as is.
     */
    public static String getIconUrl(ADItemData adItemData) {
        String iconUrl = "";
        if (adItemData == null) {
            return iconUrl;
        }
        int templateId = adItemData.getAdStyle();

        if (templateId == 2 || templateId == 5 || templateId == 6
                || templateId == 12 || adItemData.isAppointmentAd()) {
            NormalAppInfo appAdInfo = adItemData.getNormalAppInfo();
            if (appAdInfo != null && !TextUtils.isEmpty(appAdInfo.getIconUrl())) {
                iconUrl = appAdInfo.getIconUrl();
            }
        } else if (templateId == 8) {
            AppAdInfo appAdInfo = adItemData.getRpkAppInfo();
            if (appAdInfo != null && !TextUtils.isEmpty(appAdInfo.getIconUrl())) {
                iconUrl = appAdInfo.getIconUrl();
            }
        } else {
            iconUrl = adItemData.getSourceAvatar();
        }
        return iconUrl;
    }

    public static String getPkgName(ADItemData adItemData) {
        String pkg = "";
        // Gives "" when there is no NormalAppInfo; the ad itself is dereferenced unchecked.
        NormalAppInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            pkg = appAdInfo.getAppPackage();
        }
        return pkg;
    }

    /**
     * Text is keyed by ad style rather than ad kind. Styles 2, 5, 6 and 9 depend on whether the
     * NormalAppInfo package is installed, and a missing NormalAppInfo counts as not installed.
     * Styles 1 and 8 and every other style get fixed texts.
     */
    public static String getInstallText(Context context, ADItemData adItemData) {
        String text;
        boolean isInstalled = false;
        NormalAppInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            isInstalled = CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage());
        }
        int templateId = adItemData.getAdStyle();
        if (templateId == 2 || templateId == 5 || templateId == 6) {

            if (isInstalled) {
                // Styles 5 and 6 share one installed text. Style 2 chooses by whether a normal
                // deeplink exists at all, not by its status as getBtnText does.
                if (templateId == 5 || templateId == 6) {
                    text = StringDecoder.decode(new byte[]{}, 13);
                } else {
                    if (adItemData.getNormalDeeplink() == null) {
                        text = ByteArrayStringDecoder.decode(new byte[]{}, 174);
                    } else {
                        text = ByteArrayStringDecoder.decode(new byte[]{}, 240);
                    }
                }
            } else {
                // A non-empty AdConfig install text overrides the default only when isVivo holds;
                // there is no download alternative here.
                text = StringDecoder.decode(new byte[]{}, 196);

                AdConfig adConfig = adItemData.getAdConfig();

                if (isVivo(adConfig)) {
                    if (adConfig != null) {
                        String btnText = adConfig.getInstallText();
                        if (!TextUtils.isEmpty(btnText)) {
                            text = btnText;
                        }
                    }
                }
            }
        } else if (templateId == 1) {
            text = StringDecoder.decode(new byte[]{}, 45);
        } else if (templateId == 9) {
            // When installed, style 9 makes the same decode call as style 8.
            text = isInstalled ? StringDecoder.decode(new byte[]{}, 53) : ByteArrayStringDecoder.decode(new byte[]{}, 117);
        } else if (templateId == 8) {
            text = StringDecoder.decode(new byte[]{}, 53);
        } else {
            text = StringDecoder.decode(new byte[]{}, 216);
        }
        return text;
    }

    /**
     * 根据默认内置的按钮颜色，动态设置按钮背景
     */
    public static Drawable getDeployBtnBackground(Context context, ADItemData adItemData, String btnColor, int radius) {
        // A non-empty custom colour from the ad's button style wins and gives a plain drawable.
        // Otherwise btnColor is matched against two fixed values to choose one of two colour pairs
        // for a state list drawable. A null or unmatched btnColor falls to the second pair.
        String customStr = getBtnColor(adItemData);
        if (!TextUtils.isEmpty(customStr)) {
            return DynamicUtil.createDrawableByColor(context, radius, customStr);
        }

        Drawable drawable = null;
        if (StringDecoder.decode(new byte[]{}, 35).equals(btnColor) || ByteArrayStringDecoder.decode(new byte[]{}, 175).equals(btnColor)) {
            drawable = DynamicUtil.createStateListDrawable(context, radius, StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 60));
        } else {
            drawable = DynamicUtil.createStateListDrawable(context, radius, StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 159));
        }
        return drawable;
    }

    public static int getBtnAnim(ADItemData adItemData) {
        // -1 when the ad, its AdConfig or its button style is missing; otherwise the configured
        // value unchanged.
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            return adItemData.getAdConfig().getButtonStyle().getBtnAnim();
        } else {
            return -1;
        }
    }

    public static String getBtnColor(ADItemData adItemData) {
        // Returns null, not "", when any link is missing; getDeployBtnBackground treats both
        // alike.
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            return adItemData.getAdConfig().getButtonStyle().getBtnColor();
        } else {
            return null;
        }
    }

    /**
     * A null config is judged by SystemUtils.isVivoPhone() alone. Otherwise the config's
     * isTransDld flag must also be off; for example, isVivoPhone() true with isTransDld true gives
     * false.
     */
    public static boolean isVivo(AdConfig config) {
        if (config == null)
            return SystemUtils.isVivoPhone();
        return !config.isTransDld() && SystemUtils.isVivoPhone();
    }

    /**
     * Only click events have a trigger action type. A null ad, config, map or trigger, a missing
     * key or a non-String value all give "". The key is getType() concatenated to a string, so a
     * type of 3 looks up "3".
     */
    public static String getTriggerActionType(ADItemData adItemData, Constants.AdEventType eventType, Constants.TriggerAction trigger) {
        if (eventType != Constants.AdEventType.CLICK) {
            return "";
        }
        if (adItemData == null) {
            return "";
        }

        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            Map<String, Object> attachments = adConfig.getTrigActionMap();
            if (attachments != null) {
                if (trigger != null) {
                    Object type = attachments.get(trigger.getType() + "");
                    if (type instanceof String) {
                        return type + "";
                    }
                }
            }
        }

        return "";
    }

    /**
     * Maps the ad kind to a key in deployBtnInfoMap, checked in this order: web 2, appointment 4,
     * rpk 3, app 1. Any other kind also uses 1. An ad reporting several kinds takes the first
     * match, and a missing key gives null.
     */
    public static DeployClickBtnInfo.DeployBtnInfo getDeployClickBtnInfo(ADItemData adItemData, HashMap<Integer, DeployClickBtnInfo.DeployBtnInfo> deployBtnInfoMap) {
        if (adItemData == null || deployBtnInfoMap == null) {
            return null;
        }

        if (adItemData.isWebAd()) {
            return deployBtnInfoMap.get(2);
        } else if (adItemData.isAppointmentAd()) {
            return deployBtnInfoMap.get(4);
        } else if (adItemData.isRpkAd()) {
            return deployBtnInfoMap.get(3);
        } else if (adItemData.isAppAd()) {
            return deployBtnInfoMap.get(1);
        }

        return deployBtnInfoMap.get(1);
    }

    /**
     * Web, appointment and rpk ads use the DeployBtnInfo's plain text, and unlisted kinds keep it
     * too. App ads choose installed or uninstalled text by the NormalAppInfo package's install
     * state. When isVivo holds, a non-empty AdConfig install text overrides the uninstalled text.
     */
    public static String getDeployText(Context context, ADItemData adItemData, DeployClickBtnInfo.DeployBtnInfo deployBtnInfo) {
        if (context == null || adItemData == null || deployBtnInfo == null) {
            return "";
        }
        String text = deployBtnInfo.getText();
        if (adItemData.isWebAd() || adItemData.isAppointmentAd() || adItemData.isRpkAd()) {
            return deployBtnInfo.getText();
        } else if (adItemData.isAppAd()) {
            boolean isInstalled = false;
            AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
            if (appAdInfo != null) {
                isInstalled = CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage());
            }

            if (isInstalled || adItemData.isAppointmentAd()) {
                text = isInstalled ? deployBtnInfo.getInstalledText() : deployBtnInfo.getUninstalledText();
            } else {
                AdConfig adConfig = adItemData.getAdConfig();
                // adConfig is checked again because isVivo returns true for a null config too.
                if (isVivo(adConfig) && adConfig != null) {
                    String btnText = adConfig.getInstallText();
                    if (TextUtils.isEmpty(btnText)) {
                        btnText = deployBtnInfo.getUninstalledText();
                    }
                    text = btnText;
                } else {
                    text = deployBtnInfo.getUninstalledText();
                }
            }
        }

        return text;
    }

    /**
     * -1 for a null ad. Integration bidding ads with bidding info report that info's source type;
     * every other ad reports ParserField.MediaSource.VIVO.
     */
    public static int getBiddingResponseSourceType(ADItemData adItemData) {
        if (adItemData == null) {
            return -1;
        }
        int sourceType;
        if (adItemData.isIntegrationBiddingAd() && adItemData.getIntegrationBiddingInfo() != null) {
            sourceType = adItemData.getIntegrationBiddingInfo().getSourceType();
        } else {
            sourceType = ParserField.MediaSource.VIVO.intValue();
        }
        return sourceType;
    }

    public static boolean isSmartH5(ADItemData adItemData) {
        // Style 12 without a link URL does not count.
        return adItemData != null && adItemData.getAdStyle() == 12 && !TextUtils.isEmpty(adItemData.getLinkUrl());
    }

    /**
     * True when there is no Video, or when any of its title, description or preview image URL, or
     * the icon, is empty. The icon rules differ from getIconUrl: H5 styles use the NormalAppInfo
     * icon, while styles 5 and 6 fall to the source avatar. The ad must be non-null.
     */
    public static boolean isOldOfRewardVideo(ADItemData adItemData) {
        boolean isOlder = false;
        int template_id = adItemData.getAdStyle();
        String title = "";
        String desc;
        Video videoObject = adItemData.getVideo();
        if (videoObject == null) {
            return true;
        }

        title = videoObject.getTitle();
        desc = videoObject.getDesc();

        String videoPreviewImgUrl = videoObject.getPreviewImgUrl();

        AppAdInfo normalAppInfo = adItemData.getNormalAppInfo();
        AppAdInfo gameAppInfo = adItemData.getRpkAppInfo();

        String icon = "";
        if (template_id == 2 || adItemData.isAppointmentAd() || adItemData.isH5Style() || template_id == 12) {
            if (normalAppInfo != null) {
                icon = normalAppInfo.getIconUrl();
            }
        } else if (template_id == 8) {
            if (gameAppInfo != null) {
                icon = gameAppInfo.getIconUrl();
            }
        } else {
            icon = adItemData.getSourceAvatar();
        }

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)
                || TextUtils.isEmpty(icon) || TextUtils.isEmpty(videoPreviewImgUrl)) {
            isOlder = true;
        }
        return isOlder;
    }
}
