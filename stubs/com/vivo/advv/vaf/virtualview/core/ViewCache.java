// Stand-in for the vendored VirtualView library's ViewCache: keeps attribute values bound to data expressions.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike VirtualView's ViewCache, it only stores the items and never evaluates them against bound
 * data.
 */
public class ViewCache {
    public static class Item {
        public final ViewBase mView;
        public final int mKey;
        public final String mValue;
        public final int mType;

        Item(ViewBase view, int key, String value, int type) {
            mView = view;
            mKey = key;
            mValue = value;
            mType = type;
        }
    }

    private final List<Item> mItems = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        mItems.add(new Item(view, key, value, type));
    }

    public List<Item> getItems() {
        return mItems;
    }
}
