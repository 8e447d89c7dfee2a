package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

/** A click in the retain dialog of an interactive reward ad, with the area's report code. */
public interface InteractiveRetainClickListener {
    /**
     * adReportType names the clicked area and comes alongside the click analysis.
     */
    void onClick(Analysis analysis, int adReportType);
}
