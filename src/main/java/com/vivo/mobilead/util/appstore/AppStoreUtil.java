/*
 * Makes random ids and decides whether an ad gets an app store status callback id. An id is
 * assigned when either ad page setting is non-zero, or otherwise when the first click reward
 * style's triggering behavior is above 10.
 */
package com.vivo.mobilead.util.appstore;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.RetentionPopWinStyleConfig;

import java.util.List;
import java.util.UUID;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder;

/**
 * 应用市场工具类
 */
public class AppStoreUtil {

    //uuid
    public static String getRandomGenerationId() {
        // A random UUID string with every occurrence of the decoded substring removed, so each
        // call yields a new id.
        String uuid = UUID.randomUUID().toString()
                .replace(StringDecoder.decode(
                        new byte[]{}, 203), "");
        return uuid;
    }

    /**
     * 给ADItemData 设置应用商店状态回调id
     */
    public static void setAppStoreCallBackId(ADItemData adItemData) {
        if (adItemData != null && adItemData.getAdConfig() != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            int popReportWhen = adConfig.getInAdPage();
            int popCloseReportWhen = adConfig.getNotInAdPage();
            // A non-zero value of either setting assigns a new id, replacing any id already set.
            if (popReportWhen != 0 || popCloseReportWhen != 0) {

                adItemData.setAppStoreStatusCallbackId(getRandomGenerationId());
            }

            //没有设置回调id时，再看RetentionPopWinStyleConfig的触发行为是否需要状态通知
            if (TextUtils.isEmpty(adItemData.getAppStoreStatusCallbackId())) {

                List<RetentionPopWinStyleConfig> clickRewardStyleConfigs = adItemData.getAdConfig().getClickRewardStyleList();
                if (clickRewardStyleConfigs != null && clickRewardStyleConfigs.size() > 0) {

                    // Only the first style in the list is checked; the others never affect the
                    // result.
                    RetentionPopWinStyleConfig retentionPopWinStyleConfig = clickRewardStyleConfigs.get(0);
                    if (retentionPopWinStyleConfig != null && retentionPopWinStyleConfig.getTriggeringBehavior() > 10) {
                        adItemData.setAppStoreStatusCallbackId(getRandomGenerationId());
                    }
                }
            }
        }
    }

}
