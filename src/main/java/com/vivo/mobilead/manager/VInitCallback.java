/*
 * Receives the outcome of VivoAdManager.init: either one success or one failure.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Result of VivoAdManager.init. */
public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
