/*
 * Wraps a NativeProgressImpl as a virtual-view native node that shows progress. The progress
 * colour starts from a default parsed per instance. An int colour attribute replaces it and
 * applies it at once, and onParseValueFinished applies it again. setProgress forwards values
 * straight to the view.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import protect.strings.runtime.codec.impl.StringDecoder;

public class NProgress extends NativeViewBase {

    private NativeProgressImpl mProgress;

    /**
     * Factory the framework uses to build an NProgress for nodes whose type matches VIEW_ID.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static final int VIEW_ID = 8004;

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NProgress(context, cache);
        }
    }

    private int mProgressColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 38));

    public NProgress(VafContext context, ViewCache cache) {
        super(context, cache);

        mProgress = new NativeProgressImpl(context.forViewConstruction());
        __mNative = mProgress;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public void setProgress(float progress) {
        mProgress.setProgress(progress);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Base attributes win, and only the colour key is handled here; other keys return false.
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }

        if (94842723 == key) {
            mProgressColor = value; // color
            mProgress.setProgressColor(mProgressColor);
        } else {
            return ret;
        }

        return true;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // Applying the colour again after parsing makes the view show the default even when no
        // colour attribute was set.
        mProgress.setProgressColor(mProgressColor);
    }
}
