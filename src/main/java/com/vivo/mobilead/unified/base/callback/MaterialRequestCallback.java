package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

/** Result of downloading an ad's material (images, video). */
public interface MaterialRequestCallback {
    void onMaterialSuccess(ADItemData adItemData);

    /**
     * Failure carries an AdError, not the VivoAdError that listeners receive.
     */
    void onMaterialFailed(AdError error);
}
