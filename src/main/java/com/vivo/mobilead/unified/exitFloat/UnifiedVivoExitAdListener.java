package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Events of the exit float ad; onAdClick gives the action taken. */
public interface UnifiedVivoExitAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    /**
     * action is the action the click led to.
     */
    void onAdClick(int action);

    void onAdShow();

    void onAdClose();
}
