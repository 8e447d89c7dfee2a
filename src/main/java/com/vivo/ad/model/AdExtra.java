/*
 * Holds a text item and whether it is selected; only the selection has a setter.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class AdExtra implements Serializable {
    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
