package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

/** Events from the light-components web page shown over a video ad. */
public interface LightComponentsListener {
    /**
     * area names the clicked part of the page; analysis holds the click details.
     */
    void commonClick(int area, Analysis analysis);

    void onClose();

    void onLoadFinish();

    /** Loading progress of the page. */
    default void onProgressChanged(int progress) {
    }
}
