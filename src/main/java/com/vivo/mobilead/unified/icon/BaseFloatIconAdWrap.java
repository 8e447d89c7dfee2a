/*
 * Loads one floating icon ad, shows it in a popup over an activity, and keeps swapping in new ads
 * while that popup holds focus. loadAd fetches an item, materialLoad downloads its icon, and the
 * result arrives in onMaterialSuccess or onMaterialFailed. A success either announces onAdReady
 * or, during a refresh, redraws the open popup through refreshIcon. showAd needs a ready item. The
 * first exposure reports the show and starts the timer in loop, whose runnable reloads only while
 * the popup has focus and no feedback dialog is open. isShowing and lastCloseTime are static, so
 * every instance in the process shares them.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.unified.base.view.FloatIconPopupWindow;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import stringguard.codec.codec.runtime.runtime.StringDecoder;
import stringguard.codec.codec.runtime.runtime.ByteArrayStringDecoder;

public class BaseFloatIconAdWrap extends BaseAdWrap {

    /**
     * Measured in seconds, because loop multiplies by 1000. It is the starting refresh interval
     * and also the retry delay when a refresh is skipped.
     */
    public static final int MIN_MONITOR_INTERVAL = 5; // 最小间隔
    private final static String TAG = ByteArrayStringDecoder.decode(new byte[]{}, 75);
    private boolean isRefresh = false;
    private boolean destroy = false;
    /**
     * Static and shared by all instances. Once any icon's exposure sets it, showAd on every
     * instance returns early until onDestory clears it.
     */
    private static volatile boolean isShowing = false;
    /**
     * Written only by closeAd and read by showAd to enforce the cooldown after a user close, so
     * one close blocks all instances.
     */
    private static volatile long lastCloseTime = 0;

    private FloatIconPopupWindow popupWindow;
    private UnifiedVivoFloatIconAdListener floaticonListener;
    private boolean showFeedback = false;
    /**
     * Seconds until the next refresh attempt. Each material success replaces it with the
     * configured value, and a skipped refresh resets it to the minimum.
     */
    private int currentInterval = MIN_MONITOR_INTERVAL;
    /**
     * The item shown before the latest refresh. When the new item is exposed, its app store
     * registration is released and its close is reported with type 11.
     */
    private ADItemData lastItemData;
    private ADItemData currentItemData;
    private String iconUrl;

    public BaseFloatIconAdWrap(Context context, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(context, adParams);
        floaticonListener = listener;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 137);
    }

    public void showAd(Activity activity) {
        showAd(activity, -1, -1);
    }

    /**
     * x and y give the popup position, and the one-argument overload passes -1 for both. The
     * checks run in order: live activity, ready item not destroyed, no icon already showing, icon
     * URL present, bitmap available, cooldown elapsed.
     */
    public void showAd(Activity activity, int x, int y) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (currentItemData == null || destroy) {
            return;
        }

        if (isShowing) {
            return;
        }

        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        // A GIF icon is loaded as raw bytes through the image loader. Every other icon must
        // already be in the material cache as a bitmap.
        boolean gif = iconUrl.endsWith(ByteArrayStringDecoder.decode(new byte[]{}, 95));

        Bitmap iconBitmap = null;
        if (!gif) {
            iconBitmap = MaterialHelper.from().getBitmap(iconUrl);
        }

        // A missing cached bitmap for a non-GIF icon is reported to the listener as error 40219,
        // and nothing is shown.
        if (iconBitmap == null && !gif) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(40219,
                    ByteArrayStringDecoder.decode(new byte[]{}, 134)));
            return;
        }

        // The integer division drops milliseconds. For example, with an interval of 30 and a close
        // 29.9 s ago, 29 < 30, so the call fails with error 402125.
        if ((System.currentTimeMillis() - lastCloseTime) / 1000 < FPSetting.getInstance().getIconShowInterval()) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(402125,
                    StringDecoder.decode(new byte[]{}, 143)));
            return;
        }

        // The popup is created before the asynchronous GIF load so that the success callback can
        // later show the icon in it.
        popupWindow = new FloatIconPopupWindow(activity, x, y);

        if (!gif) {
            popupWindow.showFloatIcon(currentItemData, iconBitmap, null, null, closeListener, onADWidgetClickListener, exposureListener);
        } else {
            // This is always null on the GIF branch, because the cached bitmap is read only for
            // non-GIF icons.
            final Bitmap finalIconBitmap = iconBitmap;
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {

                @Override
                public void onFail(com.vivo.mobilead.model.VivoAdError error) {
                    super.onFail(error);
                    ErrorHelper.floaticonError(floaticonListener, new VivoAdError(40219,
                            StringDecoder.decode(new byte[]{}, 153)));
                }

                @Override
                public void onSuccess(final String url, final byte[] gifData, final File file) {
                    super.onSuccess(url, gifData, file);
                    // Switches to the UI thread before touching the popup.
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            popupWindow.showFloatIcon(currentItemData, finalIconBitmap, gifData, file, closeListener, onADWidgetClickListener, exposureListener);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void destroy() {
        if (!destroy) {
            // Reports a close with type 12 only on the first destroy. reportClose also skips any
            // item whose close was already reported.
            reportClose(currentItemData, 12);
            onDestory();
        }
    }

    /**
     * Clears the shared isShowing flag so another icon may show, and cancels any pending refresh.
     * It also hands the current item's app store registration back to the global handler.
     */
    private void onDestory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.forceDismiss();
        }
        destroy = true;
        popupWindow = null;
        isRefresh = false;
        isShowing = false;
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);

        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void loadAd() {
        loadAd(1, 3);
    }

    @Override
    public boolean materialLoad(long timeout) {
        adItemData.getADMarkInfo().setRenderType(3);

        // An empty icon URL fails the load with 40219 and returns false without any download.
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        if (TextUtils.isEmpty(iconUrl)) {
            onFailed(new AdError(40219, StringDecoder.decode(new byte[]{}, 181),
                    reqId, adItemData.getToken(), adItemData.getShowPriority()));
            return false;
        }

        this.iconUrl = iconUrl;
        // Records whether the icon material was already downloaded before this fetch.
        adItemData.setFromCache(MaterialHelper.from().isMaterialDownload(this.iconUrl));

        ViewUtils.fetchADMarkLogo(adItemData, null);

        // The outcome arrives later through these callbacks. Returning true only means the fetch
        // was started.
        ViewUtils.fetchImage(adItemData, this.iconUrl, timeout, new RequestTaskUtil.ADMarkLogoLoadListener() {
            @Override
            public void onFail(AdError error) {
                onMaterialFailed(error);
            }

            @Override
            public void onSuccess() {
                onMaterialSuccess(adItemData);
            }
        });

        return true;
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData itemData) {
        super.onMaterialSuccess(itemData);

        // A destroyed wrapper ignores late results.
        if (destroy) {
            return;
        }

        // The previous item is kept so that its close can be reported and its store registration
        // released on the next exposure.
        lastItemData = currentItemData;
        currentItemData = itemData;
        currentInterval = currentItemData.getAdConfig().getIconRequestInterval();// 秒
        // isRefresh is set only by refreshRunnable and is cleared only by onDestory. After the
        // first refresh, later successes therefore redraw the popup in place and never fire
        // onAdReady again.
        if (isRefresh) {
            refreshIcon();
        } else {
            currentItemData.setAdReadyTime(System.currentTimeMillis());
            if (floaticonListener != null) {
                floaticonListener.onAdReady();
            }
        }
    }

    @Override
    public void callbackBidPriceError() {
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        super.onMaterialFailed(error);

        if (destroy) {
            return;
        }

        // A failure during the initial load goes to the listener. A failure during a refresh just
        // schedules another try after currentInterval seconds.
        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            loop();
        }
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);

        if (destroy) {
            return;
        }

        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            loop();
        }
    }

    /**
     * Removing before posting keeps at most one refresh pending. For example, an interval of 30
     * posts a delay of 30000 ms.
     */
    private void loop() {
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshRunnable, currentInterval * 1000);
    }

    private Runnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (destroy) {
                VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 244),
                        StringDecoder.decode(new byte[]{}, 152));
                return;
            }

            // Reloads only while the popup is focused and no feedback dialog is open. Otherwise it
            // checks again after MIN_MONITOR_INTERVAL seconds.
            if (popupWindow != null && popupWindow.hasFocus() && !showFeedback) {
                isRefresh = true;
                loadAd();
            } else {
                currentInterval = MIN_MONITOR_INTERVAL;
                loop();
            }
        }
    };

    /**
     * Redraws the existing popup with the newly loaded item. A missing bitmap or a failed GIF load
     * returns silently, without notifying the listener.
     */
    private void refreshIcon() {
        if (popupWindow == null) {
            return;
        }

        // Unlike showAd, this guards against an empty URL before testing the suffix.
        boolean gif = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 186));

        Bitmap iconBitmap = null;
        if (!gif) {
            iconBitmap = MaterialHelper.from().getBitmap(iconUrl);
        }

        if (iconBitmap == null && !gif) {
            return;
        }

        if (!gif) {
            popupWindow.refreshFloatIcon(currentItemData, iconBitmap, null, null);
        } else {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {

                @Override
                public void onSuccess(final String url, final byte[] gifData, final File file) {
                    super.onSuccess(url, gifData, file);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The bitmap argument is null here, so the popup gets only the GIF
                            // bytes and the file.
                            popupWindow.refreshFloatIcon(currentItemData, null, gifData, file);
                        }
                    });
                }
            });
        }
    }

    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData notifyData) {
            // App store notifications can trigger a jump only when the wrapper's context is an
            // Activity.
            if (context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(notifyData, adItemData, (Activity) context);
            }
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the item offers feedback options, the dialog is shown and the ad closes only
            // after the user picks one. Otherwise it closes at once.
            if (currentItemData.getFeedbacks() != null && currentItemData.getFeedbacks().size() > 0) {
                new FeedBackDialog.Builder(context)
                        .setSourceAppend(adParams.getSourceAppend())
                        .setAdItemData(currentItemData)
                        .setDismissListener(dismissListener)
                        .setShowListener(showListener)
                        .setFeedbackListener(new FeedBackDialog.FeedbackListener() {

                                                 @Override
                                                 public void onFeedback(String selection) {
                                                     closeAd(currentItemData);
                                                 }
                                             }
                        )
                        .showFeedback();
            } else {
                closeAd(currentItemData);
            }
        }
    };

    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (currentItemData == null || analysis == null) {
                return;
            }
            // Marks the click as a button click before handing it to the shared click handling.
            analysis.setBtnClick(true);
            onAdClick(currentItemData, analysis);
        }
    };

    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            // Sets the shared flag that blocks showAd on every instance until onDestory runs.
            isShowing = true;
            // Skipped when the current item's mark info already records a show report. Otherwise
            // it swaps the store registration from the previous item to this one, reports the
            // show, reports the previous item's close, and starts the refresh timer.
            if (!currentItemData.getADMarkInfo().isReportShow()) {
                PartAppStoreNofityHandler.part2Global(lastItemData);
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                onAdExposure(currentItemData);
                reportClose(lastItemData, 11);
                loop();
            }
        }
    };

    private void closeAd(ADItemData ad) {
        // Starts the cooldown that showAd checks, before notifying the listener and tearing down.
        lastCloseTime = System.currentTimeMillis();
        if (null != floaticonListener) {
            floaticonListener.onAdClose();
        }
        reportClose(ad, 10);
        onDestory();
    }

    private void reportClose(ADItemData ad, int type) {
        // Each item's close is reported at most once. The flag is set before reporting, so
        // repeated calls for the same item send nothing.
        if (ad == null || ad.getADMarkInfo() == null || ad.getADMarkInfo().isReportClose()) {
            return;
        }

        ad.getADMarkInfo().setReportClose(true);
        ReportUtil.reportAdClosed(ad, adParams.getSourceAppend(), getReportAdType(), -1, -1, type);
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Together with the show listener, this tracks whether the feedback dialog is open.
            // refreshRunnable reads that state to postpone reloads.
            showFeedback = false;
        }
    };

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showFeedback = true;
        }
    };

    /**
     * Uses the popup bounds as the exposure rectangle, or zeros when no popup exists. onAdShow
     * fires only if the item is not yet marked as reported shown, but both show reports are sent
     * whenever the listener and item are present.
     */
    public void onAdExposure(ADItemData itemData) {
        if (null != floaticonListener && itemData != null) {
            int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
            if (popupWindow != null) {
                Rect rect = popupWindow.getBounds();
                x1 = rect.left;
                y1 = rect.top;
                x2 = rect.right;
                y2 = rect.bottom;
            }
            if (!itemData.getADMarkInfo().isReportShow()) {
                floaticonListener.onAdShow();
            }
            ReportUtil.reportAdShow(itemData, x1, y1, x2, y2, getReportAdType(), adParams.getSourceAppend(), 0);
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                    x1, y1, x2, y2, adParams.getSourceAppend(), null);
            AppStoreBroadcast.send();
        }
    }

    public void onAdClick(ADItemData itemData, Analysis analysis) {

        // Registers the store callbacks before dealing with the click, so that notifications from
        // the jump or download can reach this wrapper.
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
        analysis.setSourceAppend(adParams.getSourceAppend())
                .setAutoDownload(false)
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(0)
                .setRenderType(renderType);

        // JumpUtil's return value is recorded as the click response. The click reports and
        // onAdClick are sent only when a listener and an item are present.
        int shouldRecordDown = JumpUtil.dealClick(context, itemData, analysis);
        if (null != floaticonListener && itemData != null) {
            analysis.setClickResponse(shouldRecordDown);
            ReportUtil.reportAdClick(itemData, analysis);
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                    analysis.x, analysis.y, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            floaticonListener.onAdClick();
        }
    }
}
