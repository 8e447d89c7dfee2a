package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;

/** The two action buttons (left, right) of a dialog-like view. */
public interface ActionClickListener {
    /**
     * Passes where the click landed and which action triggered it.
     */
    void onLeftClick(CoordinateInfo info, Constants.TriggerAction triggerAction);

    void onRightClick(CoordinateInfo info, Constants.TriggerAction triggerAction);
}
