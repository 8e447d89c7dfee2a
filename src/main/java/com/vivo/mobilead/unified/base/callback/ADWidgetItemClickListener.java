package com.vivo.mobilead.unified.base.callback;

import android.view.View;

/** A click on one item of an ad list, with its position and touch point. */
public interface ADWidgetItemClickListener {
    void onItemClick(View view, int position, int rawX, int rawY, int x, int y, boolean isButton);
}
