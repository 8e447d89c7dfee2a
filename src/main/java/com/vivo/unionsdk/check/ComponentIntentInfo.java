/*
 * Holds one manifest component's name together with its theme resource id and the intent filters
 * collected for it, adding these two pieces of data to ComponentInfo.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import java.util.ArrayList;

import guard.strings.codec.runtime.decode.StringDecoder;
import guard.strings.codec.runtime.decode.StringDecoder2;

public class ComponentIntentInfo extends ComponentInfo {
    /**
     * Starts empty and is never reassigned, so getFilters never returns null; addFilter skips null
     * filters so the list holds no null entries.
     */
    private ArrayList<IntentFilter> filters = new ArrayList<>();
    private int theme;

    public ComponentIntentInfo(String str) {
        super(str);
    }

    @Override
    public String toString() {
        return StringDecoder2.timer(new byte[0], 175) + getName() + StringDecoder.client(new byte[0], 126) + this.filters + StringDecoder.client(new byte[0], 183);
    }

    public ArrayList<IntentFilter> getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int i) {
        this.theme = i;
    }

    public void addFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.filters.add(intentFilter);
        }
    }
}
