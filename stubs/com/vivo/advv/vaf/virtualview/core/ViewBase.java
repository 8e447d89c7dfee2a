// Stand-in for the vendored VirtualView library's ViewBase: a template node that owns a native Android view.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike VirtualView's ViewBase, which applies common template attributes such as size, padding
 * and background, every setAttribute, setPXAttribute and setRPAttribute overload here handles no
 * key and returns false, so a parser sees each attribute as unknown unless a subclass overrides
 * it.
 */
public abstract class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected ViewBase mParent;
    protected final List<ViewBase> mSubViews = new ArrayList<>();
    protected String mName;
    protected String mAction;
    protected String mActionParam;
    protected int mGravity;
    protected float mScaleFactor = 1.0f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    // 0 invisible, 1 visible, 2 gone
    protected int mVisibility = 1;
    protected boolean mAutoDL;
    protected boolean mClickable;
    protected boolean mClick2;
    protected Paint mShaderPaint;
    protected Bitmap mBackgroundImage;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public View getNativeView() {
        return null;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void addSubView(ViewBase view) {
        view.mParent = this;
        mSubViews.add(view);
    }

    public ViewBase getParent() {
        return mParent;
    }

    public ViewBase findViewBaseByName(String name) {
        if (name == null) {
            return null;
        }
        if (name.equals(mName)) {
            return this;
        }
        for (ViewBase sub : mSubViews) {
            ViewBase found = sub.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : (visibility == 2 ? View.GONE : View.INVISIBLE));
        }
    }

    // the visibility that applies once the parents' visibility is taken into account
    public int decideFinalVisibility() {
        for (ViewBase view = mParent; view != null; view = view.mParent) {
            if (view.mVisibility != 1) {
                return view.mVisibility;
            }
        }
        return mVisibility;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImage = bitmap;
        View view = getNativeView();
        if (view != null) {
            view.setBackground(bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(double value) {
        if (mContext == null || mContext.getViewManager() == null) {
            return (int) value;
        }
        return mContext.getViewManager().rp2px(value);
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view != null ? view.getMeasuredWidth() : 0;
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view != null ? view.getMeasuredHeight() : 0;
    }
}
