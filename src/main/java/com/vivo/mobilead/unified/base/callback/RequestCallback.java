/*
 * Reports the outcome of an ad request: the ads with the request time, or an error.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

import java.util.List;

/** Result of an ad request. */
public interface RequestCallback {
    void onSuccess(List<ADItemData> list, long requestTime);

    void onFailed(AdError error);
}
