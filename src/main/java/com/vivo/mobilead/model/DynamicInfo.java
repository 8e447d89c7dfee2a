package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** The result of a style request: the view built from the ad's dynamic template. */
public class DynamicInfo {
    private View dynamicView;
    private VafContext vafContext;

    /**
     * Built this way, getVafContext returns null.
     */
    public DynamicInfo(View dynamicView) {
        this.dynamicView = dynamicView;
    }

    public DynamicInfo(View dynamicView, VafContext vafContext) {
        this.dynamicView = dynamicView;
        this.vafContext = vafContext;
    }

    /** The template context the view was built in; its event manager carries the template's clicks. */
    public VafContext getVafContext() {
        return vafContext;
    }

    public View getDynamicView() {
        return dynamicView;
    }

    /**
     * Only drops the references, and both getters return null afterwards. The view is not detached
     * or released here.
     */
    public void destroy() {
        dynamicView = null;
        vafContext = null;
    }
}
