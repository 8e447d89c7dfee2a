package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;

/** Whether an app-download ad carries the app facts (developer, size, ...) that must be shown with it. */
public class FiveElementCheckUtil {

    public static boolean shouldShowElement(ADItemData adItemData) {
        if (adItemData == null) {
            return false;
        }
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        // A missing developer is enough to hide the app facts, whatever else is present.
        return appInfo != null && !TextUtils.isEmpty(appInfo.getDeveloper());
    }
}
