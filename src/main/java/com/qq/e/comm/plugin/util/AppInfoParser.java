/*
 * Turns an ad's JSON payload into an AppInfo and answers questions about it. parseAppInfo first
 * attaches channel details, then classifies the payload with isDeepLinkAd or isAppAd and reads app
 * fields from the matching nested objects. getDownloadUrl uses the same classification to pick out
 * one URL string. Classification rests on integer type codes tested by isDownloadAdType and
 * isActionAdType. Every read uses org.json opt getters, so absent fields yield defaults instead of
 * exceptions, and install status is looked up in the ApkManager singleton from the parsed package
 * name.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import strings.decode.decode.core.core.PrimaryStringDecoder;
import strings.decode.decode.core.core.SecondaryStringDecoder;

public class AppInfoParser {

    /**
     * Accepts exactly four type codes; the two codes in isActionAdType are a subset of these,
     * which isAppAd relies on when it excludes flagged action types.
     */
    private static boolean isDownloadAdType(int adType) {
        return adType == 19 || adType == 0xc || adType == 0x5 || adType == 0x26;
    }

    /**
     * Copies six fields of the channel object into a new AppChannelInfo; under org.json opt
     * defaults, missing strings become empty and a missing version code becomes 0.
     */
    private static AppChannelInfo parseChannelInfo(JSONObject channelInfoJson) {
        AppChannelInfo channelInfo = new AppChannelInfo();
        channelInfo.setChannelId(channelInfoJson.optString(PrimaryStringDecoder.decode(new byte[]{}, 93)));
        channelInfo.setChannelName(channelInfoJson.optString(SecondaryStringDecoder.decode(new byte[]{}, 55)));
        channelInfo.setVersionCode(channelInfoJson.optLong(SecondaryStringDecoder.decode(new byte[]{}, 213)));
        channelInfo.setVersionName(channelInfoJson.optString(PrimaryStringDecoder.decode(new byte[]{}, 44)));
        channelInfo.setDownloadUrl(channelInfoJson.optString(PrimaryStringDecoder.decode(new byte[]{}, 73)));
        channelInfo.setMd5(channelInfoJson.optString(SecondaryStringDecoder.decode(new byte[]{}, 53)));

        return channelInfo;
    }

    /**
     * adData must be non-null here, unlike the is* helpers, which accept null. A fresh AppInfo is
     * always returned, and a payload matching neither ad kind comes back with at most channel info
     * set.
     */
    public static AppInfo parseAppInfo(JSONObject adData) {
        AppInfo appInfo = new AppInfo();

        JSONObject pm = adData.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 161));
        JSONObject channel_info;
        // Channel info is parsed before and independently of the ad-kind checks, so it is set for
        // any payload whose nested object carries it.
        if (pm != null) {
            channel_info = pm.optJSONObject(PrimaryStringDecoder.decode(new byte[]{}, 31));
            if (channel_info != null) {
                appInfo.setChannelInfo(parseChannelInfo(channel_info));
            }
        }

        JSONObject adi;
        // The deep-link test comes first, so a payload that would also satisfy isAppAd is read
        // with the deep-link layout.
        if (isDeepLinkAd(adData)) {
            if (pm != null) {
                appInfo.setPackageName(pm.optString(PrimaryStringDecoder.decode(new byte[]{}, 64)));
                // Unlike the app-ad branch, rating and version code here fall back to 5 and 100000
                // when absent, while a missing score becomes NaN.
                appInfo.setRating(pm.optInt(PrimaryStringDecoder.decode(new byte[]{}, 231), 5));
                appInfo.setVersionCode(pm.optLong(PrimaryStringDecoder.decode(new byte[]{}, 255), 100000L));
                appInfo.setScore(pm.optDouble(PrimaryStringDecoder.decode(new byte[]{}, 128)));
                appInfo.setAppName(pm.optString(SecondaryStringDecoder.decode(new byte[]{}, 230)));
                appInfo.setVersionName(pm.optString(SecondaryStringDecoder.decode(new byte[]{}, 168)));
                appInfo.setDescription(pm.optString(PrimaryStringDecoder.decode(new byte[]{}, 88)));
                appInfo.setPackageSize(pm.optLong(PrimaryStringDecoder.decode(new byte[]{}, 173)));

                // Status must be looked up after the package name is set; with no package field
                // the lookup receives an empty string.
                appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));
            }
        } else if (isAppAd(adData)) {
            if (pm != null) {
                adi = pm.optJSONObject(PrimaryStringDecoder.decode(new byte[]{}, 72));
                if (adi != null) {
                    JSONObject detail = adi.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 24));
                    // The package name comes from the detail object when present, otherwise from
                    // the outer object itself.
                    appInfo.setPackageName(detail != null ?
                            detail.optString(SecondaryStringDecoder.decode(new byte[]{}, 80)) : adi.optString(PrimaryStringDecoder.decode(new byte[]{}, 219)));
                    appInfo.setRating(pm.optInt(SecondaryStringDecoder.decode(new byte[]{}, 185)));
                    appInfo.setScore(pm.optDouble(PrimaryStringDecoder.decode(new byte[]{}, 112)));
                    appInfo.setAppName(pm.optString(SecondaryStringDecoder.decode(new byte[]{}, 196)));
                    appInfo.setDescription(pm.optString(PrimaryStringDecoder.decode(new byte[]{}, 33)));
                    appInfo.setPackageSize(pm.optLong(PrimaryStringDecoder.decode(new byte[]{}, 75)));
                    appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));

                    JSONObject app = adi.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 192));
                    // With an app object and its client object present, both version fields come
                    // from the client. With app present but client missing, only the version code
                    // is taken from the outer object and the version name stays unset. With no app
                    // object, both come from the outer object.
                    if (app != null) {
                        JSONObject client = app.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 240));
                        if (client != null) {
                            appInfo.setVersionCode(client.optLong(SecondaryStringDecoder.decode(new byte[]{}, 84)));
                            appInfo.setVersionName(client.optString(SecondaryStringDecoder.decode(new byte[]{}, 32)));
                        } else {
                            appInfo.setVersionCode(pm.optLong(PrimaryStringDecoder.decode(new byte[]{}, 242)));
                        }
                    } else {
                        appInfo.setVersionCode(pm.optLong(SecondaryStringDecoder.decode(new byte[]{}, 225)));
                        appInfo.setVersionName(pm.optString(SecondaryStringDecoder.decode(new byte[]{}, 58)));
                    }
                }
            }
        }

        return appInfo;
    }

    /**
     * Recognises two of the four download type codes, 19 and 12.
     */
    public static boolean isActionAdType(int adType) {
        return adType == 19 || adType == 0xc;
    }

    /**
     * Returns null for a null payload, for one that is neither ad kind, or when a nested object on
     * the path is missing; a present path without the URL field gives an empty string from
     * optString.
     */
    public static String getDownloadUrl(JSONObject adData) {
        String key;
        if (adData != null) {
            JSONObject ai = adData.optJSONObject(PrimaryStringDecoder.decode(new byte[]{}, 219));
            if (isDeepLinkAd(adData)) {
                if (ai != null) {
                    key = PrimaryStringDecoder.decode(new byte[]{}, 177);
                } else {
                    return null;
                }
            } else if (isAppAd(adData)) {
                if (ai != null) {
                    JSONObject detail = ai.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 118));
                    if (detail == null) {
                        return null;
                    }
                    // For app ads the URL is read from the nested app object when present,
                    // otherwise directly from the detail object; reassigning ai lets the shared
                    // return at the end read from whichever object was chosen.
                    JSONObject app = detail.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 80));
                    if (app != null) {
                        key = PrimaryStringDecoder.decode(new byte[]{}, 174);
                        ai = app;
                    } else {
                        return detail.optString(SecondaryStringDecoder.decode(new byte[]{}, 249));
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

            return ai.optString(key);
        }

        return null;
    }

    public static boolean isAppAd(JSONObject adData) {
        if (adData != null) {
            // Example: type 5 is an app ad whether flagged or not, type 19 is one only while the
            // flag field is not 1, and a type outside the four download codes never is.
            boolean flagged = adData.optInt(PrimaryStringDecoder.decode(new byte[]{}, 194)) == 1;
            int adType = adData.optInt(SecondaryStringDecoder.decode(new byte[]{}, 32));
            // A flagged action type is never treated as an app ad.
            return !(flagged && isActionAdType(adType)) && isDownloadAdType(adType);
        }
        return false;
    }

    public static boolean isDeepLinkAd(JSONObject adData) {
        // True only when the type field equals 38; a null payload, or a missing field read as 0,
        // gives false.
        return adData != null && adData.optInt(SecondaryStringDecoder.decode(new byte[]{}, 131)) == 38;
    }
}
