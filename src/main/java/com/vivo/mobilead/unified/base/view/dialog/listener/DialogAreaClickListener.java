package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;

/** A click on one numbered area of a dialog. */
public interface DialogAreaClickListener {
    /**
     * areaCode names the clicked area; coordinateInfo holds where it was clicked.
     */
    void onAreaClickListener(int areaCode, CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction);
}
