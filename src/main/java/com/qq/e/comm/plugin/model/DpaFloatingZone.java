package com.qq.e.comm.plugin.model;

import java.util.Arrays;

// The floating info zone of a dynamic product ad: headline, subtitle, items and an action label.
public class DpaFloatingZone {
    public String headline;
    public String subtitle;
    public String[] items;
    public String extraInfo;
    public String extraDetail;
    public String actionLabel;

    @Override
    public String toString() {
        // Arrays.toString prints the contents of items, and a null array prints "null".
        return "DpaFloatingZone{headline=" + headline + ", subtitle=" + subtitle + ", items=" + Arrays.toString(items)
                + ", extraInfo=" + extraInfo + ", extraDetail=" + extraDetail + ", actionLabel=" + actionLabel + "}";
    }
}
