/*
 * Gives an AdItem a random identifier as its landing URL, which AdCache and CacheManager then use
 * as the key for entries, listeners and event actions. assignId sets a fresh id when the config's
 * sort order or flag is non-zero, otherwise only when no landing URL exists and the first
 * strategy's id is above 10.
 */
package com.vivo.mobilead.util.cache;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ResourceItem;

import java.util.List;
import java.util.UUID;

import strings.decoder.decoder.impl.impl.StringDecoder2;

/**
 * 用于生成唯一标识landingUrl
 */
public class RequestIds {
    /**
     * Random UUID string with every occurrence of a constant substring removed.
     */
    public static String generateId() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replace(StringDecoder2.timer(new byte[]{}, 43), "");
    }

    /**
     * Example: flag 2 always gets a new id, replacing any existing landing URL; flag 0, sort order
     * 0, no landing URL and first strategy id 11 gets one, id 10 does not.
     */
    public static void assignId(AdItem adItem) {
        if (adItem == null || adItem.getAdConfig() == null) {
            return;
        }
        AdConfig adConfig = adItem.getAdConfig();
        int sortOrder = adConfig.getSortOrder();
        int flag = adConfig.getFlag();
        if (sortOrder != 0 || flag != 0) {
            // 生成landingUrl
            adItem.setLandingUrl(generateId());
        }
        if (TextUtils.isEmpty(adItem.getLandingUrl())) {
            List<ResourceItem> list = adItem.getAdConfig().getStrategies();
            if (list != null && list.size() > 0) {
                // 获取第一个
                ResourceItem resourceItem = list.get(0);
                if (resourceItem != null) {
                    if (resourceItem.getId() > 10) {
                        adItem.setLandingUrl(generateId());
                    }
                }
            }
        }
    }
}
