package com.vivo.ad.dialog;

import android.content.Context;

import com.vivo.ad.feedback.MaxHeightLinearLayout;

/** The choice dialog's name for MaxHeightLinearLayout: a LinearLayout capped at a maximum height (px). */
public class ContentLayout extends MaxHeightLinearLayout {
    public ContentLayout(Context context, int maxHeight) {
        super(context, maxHeight);
    }
}
