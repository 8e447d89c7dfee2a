package com.vivo.mobilead.model;

import android.view.View;

/** The result of a style request: the view built from the ad's dynamic template. */
public class DynamicInfo {
    private View dynamicView;

    public DynamicInfo(View dynamicView) {
        this.dynamicView = dynamicView;
    }

    public View getDynamicView() {
        return dynamicView;
    }

    public void destroy() {
        dynamicView = null;
    }
}
