/*
 * Looks up the ids of the custom state1Src and state2Src attributes through the template's string
 * loader. It stores literal values of those attributes and leaves expression values to the view
 * cache. Showing a state prefers the caller's bitmap at that index and otherwise loads the named
 * asset, so setStateBitmaps must come before the show calls for custom images to appear.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.util.AssetsTool;

/**
 * Template node showing one of two images (e.g. the sound off / on switch). The template names the two images
 * (asset names) in state1Src and state2Src; the caller may hand over the two bitmaps itself.
 */
public class NStateImage extends NativeViewBase {
    private final ImageView mImageView;
    private final int mState1SrcId;
    private final int mState2SrcId;
    private String mState1Src;
    private String mState2Src;
    private Bitmap[] mStateBitmaps;

    public NStateImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mImageView = new ImageView(context.forViewConstruction());
        // FIT_CENTER keeps the whole icon visible at its own aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        __mNative = mImageView;
        StringLoader stringLoader = context.getStringLoader();
        // The ids are fixed at construction, so setAttribute can match the two custom attributes
        // by comparing keys.
        mState1SrcId = stringLoader.getStringId("state1Src", false);
        mState2SrcId = stringLoader.getStringId("state2Src", false);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (mState1SrcId == key || mState2SrcId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else if (mState1SrcId == key) {
                mState1Src = value;
            } else {
                mState2Src = value;
            }
            return true;
        }
        return super.setAttribute(key, value);
    }

    public String getState1Src() {
        return mState1Src;
    }

    public String getState2Src() {
        return mState2Src;
    }

    /** The images of state 1 and state 2, in that order. */
    public void setStateBitmaps(Bitmap[] bitmaps) {
        mStateBitmaps = bitmaps;
    }

    public void showState1Src() {
        showState(0, mState1Src);
    }

    public void showState2Src() {
        showState(1, mState2Src);
    }

    private void showState(int index, String src) {
        Bitmap bitmap = null;
        // Index 0 is state 1 and index 1 is state 2. A null array, an array that is too short, or
        // a null entry falls through to the asset name.
        if (mStateBitmaps != null && mStateBitmaps.length > index) {
            bitmap = mStateBitmaps[index];
        }
        // If neither source gives a bitmap, setImageBitmap(null) clears the image instead of
        // keeping the previous state's picture.
        if (bitmap == null && !com.vivo.advv.TextUtils.isEmpty(src)) {
            bitmap = AssetsTool.getBitmap(mImageView.getContext(), src);
        }
        mImageView.setImageBitmap(bitmap);
    }
}
