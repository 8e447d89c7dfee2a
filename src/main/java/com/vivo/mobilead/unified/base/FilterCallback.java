package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.UnionReportData;

/** Result of picking the winning source among several ad sources. */
public interface FilterCallback {
    /**
     * mediaSource is a boxed Integer, so unboxing a null value throws.
     */
    void onAdReady(Integer mediaSource);

    void onFailed(int errorCode, String errorMessage);

    void onReport(UnionReportData data);
}
