/*
 * Wraps one ADItemData for the app to draw, and its getters return null, or an empty list, when
 * the material or app info is missing. registerView puts one shared touch listener and one shared
 * click listener on the container and the optional click view. A show is reported once the
 * container is visible with a non-zero width. A click is routed through JumpUtil, reported, and
 * then passed to the listener. The shown flag and the per-registration down array are the only
 * state the callbacks share.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

import java.util.ArrayList;
import java.util.List;

/** One of the SDK's own ads for the app to draw: its material, and the show and click handling of the views it is drawn in. */
class VivoNativeResponse implements NativeResponse {
    private final Context context;
    private final ADItemData itemData;
    private final String reportAdType;
    private final NativeAdListener listener;
    /**
     * Guards onAdShow so the show is reported at most once per response, even across repeated
     * registerView calls, and it is never reset.
     */
    private boolean shown;

    VivoNativeResponse(Context context, ADItemData itemData, String reportAdType, NativeAdListener listener) {
        this.context = context;
        this.itemData = itemData;
        this.reportAdType = reportAdType;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        AdMaterial material = itemData.getAdMaterial();
        return material == null ? null : material.getTitle();
    }

    @Override
    public String getDesc() {
        AdMaterial material = itemData.getAdMaterial();
        return material == null ? null : material.getSummary();
    }

    @Override
    public String getIconUrl() {
        NormalAppInfo appInfo = itemData.getNormalAppInfo();
        return appInfo == null ? null : appInfo.getIconUrl();
    }

    @Override
    public List<String> getImgUrl() {
        AdMaterial material = itemData.getAdMaterial();
        List<String> urls = material == null ? null : material.getImageUrls();
        // Gives an empty list instead of null when the material or its image list is missing, so
        // callers can iterate without a null check.
        return urls == null ? new ArrayList<String>() : urls;
    }

    @Override
    public String getAdMarkUrl() {
        return itemData.getAdLogo();
    }

    @Override
    public int getMaterialMode() {
        return itemData.getMaterialType();
    }

    /** 0: no app, 1: app not installed, 2: app installed. */
    @Override
    public int getAPPStatus() {
        NormalAppInfo appInfo = itemData.getNormalAppInfo();
        if (appInfo == null) {
            return 0;
        }
        // Installation is checked on every call, so the status follows the device at the moment of
        // the call.
        return CommonHelper.isAppInstalled(context, appInfo.getAppPackage()) ? 2 : 1;
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    @Override
    public void registerView(final VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        // With a null container nothing is registered and no show is ever reported.
        if (container == null) {
            return;
        }
        // Holds rawX, rawY, x and y of the latest ACTION_DOWN on either registered view, and the
        // next click reads them.
        final float[] down = new float[4];
        View.OnTouchListener touch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    down[0] = event.getRawX();
                    down[1] = event.getRawY();
                    down[2] = event.getX();
                    down[3] = event.getY();
                }
                // Returning false lets the event reach normal click handling; consuming it would
                // stop onClick from firing.
                return false;
            }
        };
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBtnClick is true only when the click came from clickView rather than the
                // container. The casts truncate, so a raw x of 120.7 becomes 120.
                onAdClick(new Analysis().setRawX((int) down[0]).setRawY((int) down[1]).setX((int) down[2])
                        .setY((int) down[3]).setBtnClick(v != container));
            }
        };
        container.setOnTouchListener(touch);
        container.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnTouchListener(touch);
            clickView.setOnClickListener(click);
        }
        // An already visible, laid-out container is reported at once; otherwise the first layout
        // pass that finds it shown with width above 0 reports it.
        if (container.isShown() && container.getWidth() > 0) {
            onAdShow(container);
        } else {
            container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (v.isShown() && v.getWidth() > 0) {
                        // The listener removes itself first, so later layouts do not call onAdShow
                        // again.
                        v.removeOnLayoutChangeListener(this);
                        onAdShow(v);
                    }
                }
            });
        }
    }

    private void onAdShow(View view) {
        if (shown) {
            return;
        }
        shown = true;
        Rect rect = new Rect();
        // Only the on-screen visible part is captured, so a partly hidden view reports a smaller
        // rect.
        view.getGlobalVisibleRect(rect);
        ReportUtil.reportAdShow(itemData, rect.left, rect.top, rect.right, rect.bottom, reportAdType, null, 0);
        // Show events fill the click-coordinate slots with -999, while click events further down
        // do the same with the rect slots.
        ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                rect.left, rect.top, rect.right, rect.bottom, null, null);
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    private void onAdClick(Analysis analysis) {
        // Ad type, auto-download off and render type 2 are set before dealClick, so dealClick sees
        // them; its result is then stored for the click report.
        analysis.setAdType(reportAdType).setAutoDownload(false).setRenderType(2);
        int clickResponse = JumpUtil.dealClick(context, itemData, analysis);
        analysis.setClickResponse(clickResponse);
        ReportUtil.reportAdClick(itemData, analysis);
        ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                analysis.x, analysis.y, -999, -999, -999, -999, null, analysis.triggerAction);
        // The listener is told only after both reports have been sent.
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
