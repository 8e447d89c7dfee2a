/*
 * Wraps a NativeShapeView as a virtual-view node. ShapeViewBuilder creates it, and the constructor
 * installs the native shape as __mNative. Integer attributes the base class does not consume can
 * set the fill color, and once parsing finishes the stored color is pushed to the shape again.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import obfuscation.strings.runtime.codec.decoder.StringDecoder2;

public class ShapeVirtualView extends NativeViewBase {
    /**
     * Default fill color, parsed from a decoded string when the node is created and kept until key
     * 94842723 replaces it.
     */
    private int backgroundColor = Color.parseColor(StringDecoder2.decode(new byte[]{}, 194));

    private NativeShapeView nativeShape;

    public static class ShapeViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ShapeVirtualView(context, cache);
        }
    }

    public ShapeVirtualView(VafContext context, ViewCache cache) {
        super(context, cache);
        nativeShape = new NativeShapeView(context.forViewConstruction());
        __mNative = nativeShape;

    }

    @Override
    public boolean setAttribute(int key, int value) {

        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            // Only key 94842723 is handled here; for any other key ret goes back to false, so the
            // caller sees the attribute as not consumed.
            if (94842723 == key) {
                this.backgroundColor = value;
                nativeShape.setColor(value);
            }
            else {
                ret = false;
            }
        }
        return ret;
    }

    public void setRadius(float radius) {
        nativeShape.setRadius(radius);
    }

    @Override
    public void onParseValueFinished(float subPixel) {
        super.onParseValueFinished(subPixel);
        nativeShape.setColor(backgroundColor);

    }

    @Override
    public void reset() {
        super.reset();

    }
}
