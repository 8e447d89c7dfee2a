package com.vivo.mobilead.unified.base.view.splash;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

/** Shake and slide interactions that open an ad. */
public interface InteractionListener {
    void onShake(Analysis analysis);

    /**
     * view is the layer that took the slide; analysis holds direction, distance and touch point.
     */
    void onSlide(View view, Analysis analysis);
}
