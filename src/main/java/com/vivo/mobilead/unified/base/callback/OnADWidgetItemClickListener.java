package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

/** Click on one area (widget) of an ad view, with where and how it was clicked. */
public interface OnADWidgetItemClickListener {
    /**
     * view is the clicked widget; analysis holds where and how it was clicked.
     */
    void onClick(View view, Analysis analysis);
}
