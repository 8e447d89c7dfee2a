/*
 * Shows a floating icon ad as a non-focusable popup placed at a fixed position over an activity's
 * decor view. The constructor builds a root frame holding an icon frame, with a close image in the
 * root's top-right corner. showFloatIcon sets the close, click and exposure listeners, fills the
 * icon, shows the popup and reports exposure on the first pre-draw. The root records the last
 * touch-up coordinates, which the icon's click handler passes on in an Analysis. refreshFloatIcon
 * replaces only the icon content, while getBounds and hasFocus let the caller check where the icon
 * is and whether its activity has focus.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/**
 * The floating icon ad: a small popup over the activity at (x, y) showing the ad's icon (a still image or a gif)
 * with a close mark in its corner; reports the first show, the clicks on the icon and the close.
 */
public class FloatIconPopupWindow extends PopupWindow {
    /**
     * Sizes in dp, converted to pixels in the constructor.
     */
    private static final int ICON_DP = 60;
    private static final int CLOSE_DP = 16;

    private final Activity activity;
    private final int x;
    private final int y;
    private final FrameLayout root;
    private final FrameLayout iconLayout;
    private final ImageView closeView;
    private OnADWidgetItemClickListener widgetClickListener;
    private ExposureListener exposureListener;
    /**
     * Makes exposure report at most once for this popup, even across repeated shows.
     */
    private boolean exposed;
    /**
     * Last touch-up position: the raw fields are screen coordinates and the down fields are the
     * same up event's coordinates relative to the root frame.
     */
    private int rawX, rawY, downX, downY;

    public FloatIconPopupWindow(Activity activity, int x, int y) {
        super(activity);
        this.activity = activity;
        this.x = x;
        this.y = y;
        int iconSize = DensityUtils.dp2px(activity, ICON_DP);
        int closeSize = DensityUtils.dp2px(activity, CLOSE_DP);

        root = new FrameLayout(activity) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // The root receives each event before its children, so these values are stored
                // before the icon's click handler reads them.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                }
                return super.dispatchTouchEvent(event);
            }
        };
        iconLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        // The root wraps its content, so these margins let the close mark, pinned top-right,
        // overlap the icon's corner by half its size; with a 60dp icon and a 16dp close, the root
        // is 68x68dp.
        iconParams.topMargin = closeSize / 2;
        iconParams.rightMargin = closeSize / 2;
        root.addView(iconLayout, iconParams);
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClickListener != null) {
                    widgetClickListener.onClick(v, Analysis.defaultInit(rawX, rawY, downX, downY, false,
                            Constants.TriggerAction.CLICK));
                }
            }
        });

        closeView = new ImageView(activity);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        root.addView(closeView, closeParams);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable and not outside-touchable, so the activity keeps input focus; disabling
        // clipping lets the popup sit at (x, y) even partly off screen.
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
    }

    /** Shows the icon: {@code icon} when it is a still image, else the gif from {@code gifData}/{@code gifFile}. */
    public void showFloatIcon(ADItemData itemData, Bitmap icon, byte[] gifData, File gifFile,
                              View.OnClickListener closeListener, OnADWidgetItemClickListener clickListener,
                              ExposureListener exposureListener) {
        // Nothing happens for a missing or finishing activity; the listeners are not stored in
        // that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.widgetClickListener = clickListener;
        this.exposureListener = exposureListener;
        closeView.setOnClickListener(closeListener);
        setIcon(icon, gifData, gifFile);
        View anchor = activity.getWindow().getDecorView();
        // With no window token the decor view is not attached to a window yet, so the popup is not
        // shown, although the listeners and icon are already set.
        if (anchor.getWindowToken() == null) {
            return;
        }
        // x and y are pixel offsets from the top-left of the anchor's window.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first, so it runs once per show; the exposed flag then stops
                // later shows from reporting again.
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!exposed && FloatIconPopupWindow.this.exposureListener != null) {
                    exposed = true;
                    FloatIconPopupWindow.this.exposureListener.onExposure();
                }
                return true;
            }
        });
    }

    /** Puts the icon of a newly loaded ad into the shown popup. */
    public void refreshFloatIcon(ADItemData itemData, Bitmap icon, byte[] gifData, File gifFile) {
        // Leaves the listeners and the exposed flag alone, so a refreshed icon does not report a
        // new exposure.
        setIcon(icon, gifData, gifFile);
    }

    private void setIcon(Bitmap icon, byte[] gifData, File gifFile) {
        // Clears the old content so only one icon view remains; a still bitmap is used before gif
        // data, and with none of the three the frame stays empty.
        iconLayout.removeAllViews();
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (icon != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(icon);
            iconLayout.addView(imageView, params);
        } else if (gifData != null || gifFile != null) {
            GifView gifView = new GifView(activity, 0);
            gifView.decode(gifData, gifFile);
            iconLayout.addView(gifView, params);
        }
    }

    /** Whether the activity under the popup has the window focus (the icon is really seen). */
    public boolean hasFocus() {
        // False when the popup is hidden or another window, such as a dialog, holds the activity's
        // window focus.
        return isShowing() && activity != null && activity.hasWindowFocus();
    }

    /** Where the icon is on the screen. */
    public Rect getBounds() {
        int[] location = new int[2];
        // Covers the icon frame only, not the close mark's margin; before layout the size is 0 and
        // the rect is empty.
        iconLayout.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + iconLayout.getWidth(),
                location[1] + iconLayout.getHeight());
    }

    /** Dismisses the popup for good. */
    public void forceDismiss() {
        // A plain dismiss; the exposed flag stays set, so showing this popup again reports no new
        // exposure.
        dismiss();
    }
}
