package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.ADItemData;

/** One ad of the exit float: the ad, its place in the grid and whether its image has loaded. */
public class ExitFloatItemInfo {
    private final ADItemData adItemData;
    /**
     * Place in the grid; 0 until set.
     */
    private int position;
    /**
     * volatile, so a value set on one thread is seen by readers on another.
     */
    private volatile boolean materialSuccess;

    public ExitFloatItemInfo(ADItemData adItemData) {
        this.adItemData = adItemData;
    }

    public ADItemData getAdItemData() {
        return adItemData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isMaterialSuccess() {
        return materialSuccess;
    }

    public void setMaterialSuccess(boolean materialSuccess) {
        this.materialSuccess = materialSuccess;
    }
}
