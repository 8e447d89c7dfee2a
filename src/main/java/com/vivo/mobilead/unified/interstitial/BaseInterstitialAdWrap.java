/*
 * Wraps one interstitial ad item through loading, showing, clicking and closing. The base class
 * does the loading, and the load type set by loadAd or loadVideoAd decides whether
 * onMaterialSuccess or materialLoad signals readiness. showAd checks the bid price, then shows a
 * video or image dialog, while showVideoAd launches a separate activity. showAd(dialog) wires the
 * dialog so that showing reports exposure and dismissing reports the close, and widget clicks go
 * through onAdClick, which reports them and dismisses the dialog. The media callback records
 * playback time and position, and reportVideoMonitor reads them on completion, error or close.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.InterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import java.util.List;
import java.util.Map;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder;
import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2;

/**
 * Holds the state shared by one ad item across load, show, click and close, and getAdType reports
 * 4 for every subclass that does not override it.
 */
public abstract class BaseInterstitialAdWrap extends BaseAdWrap {

    private static final String TAG = BaseInterstitialAdWrap.class.getSimpleName();
    /**
     * Display summary passed to every dialog; initInfo rebuilds it from adItemData, and the image
     * path adds bitmaps and trimmed texts to it.
     */
    private SimpleAdInfo simpleAdInfo;
    public Activity activity;
    private final static int MAX_TITLE_LENGTH = 8;
    private final static int MAX_DESC_LENGTH = 15;
    /**
     * 新样式的插屏，title对应的长度
     */
    private final static int MAX_TITLE_LENGTH_N = 5;
    /**
     * 新样式的插屏，desc对应的长度
     */
    private final static int MAX_DESC_LENGTH_N = 8;
    /**
     * The dialog most recently passed to showAd; a showing dialog blocks a second show, and
     * destroy dismisses it.
     */
    private BaseInterstitialDialog interstitialDialog;
    /**
     * Close reason sent by onAdClose; starts at 6 and becomes 14 when a widget click dismisses the
     * dialog.
     */
    private int closeType = 6;
    /**
     * Stays -1 until a load starts; loadAd() sets 1 and loadVideoAd() sets 2, and only 1 lets
     * onMaterialSuccess finish setup.
     */
    public int loadType = -1;
    public MediaListener mediaListener;
    public UnifiedVivoInterstitialAdListener interstitialListener;
    //当前播放位置 单位ms
    private int mCurrentPosition;
    /**
     * Wall-clock milliseconds at playback start, sent with the video monitor report.
     */
    private long mVideoStartTime;
    /**
     * Guard that limits the video monitor report to one per wrap instance.
     */
    private boolean isReportVideoMonitor;

    /**
     * Set when the first third-party click is reported; once true, reportVideoMonitor sends
     * nothing.
     */
    private boolean isClicked;

    /**
     * Passed to every dialog: it records the start time and current position, and on completion or
     * error it tries the monitor report with a code for each event.
     */
    private IMediaCallbackImpl iMediaCallback = new IMediaCallbackImpl() {

        @Override
        public void onVideoStart() {
            mVideoStartTime = System.currentTimeMillis();
        }

        @Override
        public void onProgress(long progress, long total) {
            super.onProgress(progress, total);
            // Position is kept in milliseconds; reportVideoMonitor divides it by 1000 to get
            // seconds.
            mCurrentPosition = (int) progress;
        }

        @Override
        public void onVideoCompletion() {
            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 183));
        }

        @Override
        public void onVideoError(int code, int extra, String msg) {
            reportVideoMonitor(StringDecoder2.decode(new byte[]{}, 172));
        }
    };
    /**
     * Receives clicks from the dialog widgets along with the touch data in Analysis.
     */
    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            // onAdClick dereferences analysis, so a click without touch data is dropped.
            if (analysis == null) {
                return;
            }
            VADLog.d(TAG, StringDecoder2.decode(new byte[]{}, 225) + analysis.x
                    + StringDecoder2.decode(new byte[]{}, 202) + analysis.y
                    + StringDecoder.decode(new byte[]{}, 249) + analysis.rawX
                    + StringDecoder.decode(new byte[]{}, 59) + analysis.rawY);
            // A click that the compliance utility rejects as an area click or an intercepted view
            // is ignored completely: no report and no dismiss.
            if (!AdClickComplianceUtil.isAreaClickView(analysis, adItemData) && !AdClickComplianceUtil.isInterceptClickView(view, adItemData)) {
                // Only the five-element layout can set this flag, and only when the check utility
                // agrees; the click report receives it.
                boolean showElement = view instanceof FiveElementLinearLayoutView && FiveElementCheckUtil.shouldShowElement(adItemData);
                onAdClick(adItemData, view, analysis, showElement);
                //点击关闭插屏
                if (interstitialDialog != null && interstitialDialog.isShowing()) {
                    // The reason must be set before dismiss, because the dismiss listener from
                    // showAd runs onAdClose, which reports closeType.
                    closeType = 14;
                    interstitialDialog.dismiss();
                }
            }
        }
    };

    public BaseInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    /**
     * Trims text through SubString; for example, a title is cut to MAX_TITLE_LENGTH_N (5) in the
     * image path.
     */
    private String getFitString(String source, int maxLength) {
        return SubString.getSubString(source, maxLength);
    }

    /**
     * Requires a non-null adItemData. It replaces simpleAdInfo with a new object, so any bitmaps
     * or texts set earlier are dropped.
     */
    private void initInfo() {
        simpleAdInfo = new SimpleAdInfo();
        simpleAdInfo.setAppAd(adItemData.isAppAd());
        simpleAdInfo.setRpkAd(adItemData.isRpkAd());
        simpleAdInfo.setAppointmentAd(adItemData.isAppointmentAd());
        simpleAdInfo.setAdStyle(adItemData.getAdStyle());
        simpleAdInfo.setAdTag(adItemData.getTag());
        simpleAdInfo.setAdLogo(adItemData.getAdLogo());
        simpleAdInfo.setAdText(adItemData.getAdText());
        Deeplink deeplink = adItemData.getNormalDeeplink();
        Deeplink rpkDeeplink = adItemData.getRpkDeeplink();
        // A deeplink flag is true only when the deeplink exists and has status 1; a null deeplink
        // or any other status gives false.
        simpleAdInfo.setDeeplink(deeplink != null && 1 == deeplink.getStatus());
        simpleAdInfo.setRpkDeeplink(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
        simpleAdInfo.setMaterialType(adItemData.getMaterialType());
        // Feedback is flagged only when the list is non-null and non-empty.
        simpleAdInfo.setHasFeedback(adItemData.getFeedbacks() != null
                && adItemData.getFeedbacks().size() > 0);
    }

    /**
     * Any item with a Video object counts as video, even one with an empty URL; materialLoad and
     * showVideoAdDialog reject those later.
     */
    private boolean isVideoMaterial(ADItemData adItemData) {
        return adItemData != null && adItemData.getVideo() != null;
    }

    /**
     * The only caller passes the adItemData field itself. Registering the app-store callback first
     * routes notifications from the jump below back to this item.
     */
    private void onAdClick(@NonNull ADItemData adItemData, View view, Analysis analysis, boolean showElement) {
        PartAppStoreNofityHandler.register(this.adItemData, appStoreNotifyCallback);
        // The click counts as a button click only when btnClickArea equals 1.
        analysis.setAutoDownload(false).setBtnClick(analysis.btnClickArea == 1)
                .setSourceAppend(adParams.getSourceAppend()).setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo()).setInterfaceVersion(1)
                .setRenderType(renderType);
        // The jump runs before reporting so that its response can be recorded in the analysis that
        // the click report sends.
        int response = JumpUtil.dealClick(activity, adItemData, analysis);
        ShakeData shakeData = new ShakeData(this.adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        analysis.setClickResponse(response);
        ReportUtil.reportAdClick(adItemData, analysis, shakeData, showElement);
        // The third-party click event is sent once per item: the mark flag set afterwards makes
        // later clicks send only the normal click report.
        if (adItemData.getADMarkInfo() != null && !adItemData.getADMarkInfo().isReportClick()) {
            isClicked = true;
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y, shakeData, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            adItemData.getADMarkInfo().setReportClick(true);
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClick();
        }
    }


    /**
     * Runs from the dialog's dismiss listener. The close report is sent only for non-video
     * material, and the listener is notified after the reports.
     */
    private void onAdClose() {
        reportVideoMonitor(StringDecoder.decode(new byte[]{}, 186));
        if (!isVideoMaterial(adItemData)) {
            ReportUtil.reportAdClosed(adItemData, -1, -1, closeType, getReportAdType(), adParams.getSourceAppend());
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClose();
        }
    }

    /**
     * Runs from the dialog's show listener with the dialog's size and position, then sends the
     * third-party show event, the show report, the listener callback and the app-store broadcast,
     * in that order.
     */
    private void onAdExposure(ADItemData adItemData, int width, int height, int down_x, int down_y) {
        ReportUtil.reportAdThirdPartyEvent(adItemData,
                Constants.AdEventType.SHOW,
                -999,
                -999,
                -999,
                -999,
                width, height, down_x, down_y, adParams.getSourceAppend(), null);
        ReportUtil.reportAdShow(adItemData, width, height, down_x, down_y, getReportAdType(), adParams.getSourceAppend(), 1);
        if (interstitialListener != null) {
            interstitialListener.onAdShow();
        }
        AppStoreBroadcast.send();

    }

    /**
     * Example: a position of 4500 ms gives 4 s, then 5 s after the +1. With an attribution of 5, 5
     * > 5 is false and nothing is sent; with 4 it is sent. An attribution of 0 never reports, and
     * neither does an item without video.
     */
    private void reportVideoMonitor(String code) {
        // Integer division truncates, so 4999 ms counts as 4 s before the +1.
        int videoCurrentTime = mCurrentPosition / 1000;
        Video video = adItemData.getVideo();
        boolean isReport = false;
        if (video != null) {
            int videoAttribution = adItemData.getVideo().getVideoAttribution();
            videoCurrentTime += 1;
            if (videoCurrentTime > videoAttribution && videoAttribution != 0) {
                isReport = true;
            }
        }
        //单位s
        if (!isClicked && isReport && !isReportVideoMonitor) {
            isReportVideoMonitor = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, adParams.getSourceAppend(), 2,
                    String.valueOf(videoCurrentTime), String.valueOf(mVideoStartTime), String.valueOf(System.currentTimeMillis()), code, null);
        }
    }

    private void showImageAdDialog() {
        // Nothing happens without an item or material, or while a dialog is already showing.
        if (adItemData == null || adItemData.getAdMaterial() == null || (interstitialDialog != null && interstitialDialog.isShowing())) {
            VOpenLog.e(TAG, StringDecoder.decode(new byte[]{}, 3));
            return;
        }
        AdMaterial adMaterial = adItemData.getAdMaterial();
        String img;
        // Image ads use the first image URL, or an empty string when there is none; no-image ads
        // use the icon URL as the main picture.
        if (!adItemData.isNoImage()) {
            List<String> imgUrls = adMaterial.getImageUrls();
            img = imgUrls != null && !imgUrls.isEmpty() ? imgUrls.get(0) : "";
        } else {
            img = AdItemDataUtil.getIconUrl(adItemData);
        }
        // A gif is detected by its URL suffix; it skips bitmap lookup and so needs no cached
        // bitmap.
        boolean isGif = !TextUtils.isEmpty(img) && img.endsWith(StringDecoder.decode(new byte[]{}, 159));
        Bitmap bitmap = null;
        if (!isGif) {
            bitmap = MaterialHelper.from().getBitmap(img);
        }
        // A non-gif without a cached bitmap fails with 40219 through notifyFailed, which only
        // tells the listener and leaves the base failure handling out.
        if (bitmap == null && !isGif) {
            notifyFailed(new AdError(40219, StringDecoder.decode(new byte[]{}, 73), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
            return;
        }
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        boolean iconGif = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 145));
        // The icon bitmap is fetched only for a non-gif icon on an image ad; for no-image ads the
        // main bitmap already is the icon, set below.
        if (!iconGif && !adItemData.isNoImage()) {
            simpleAdInfo.setAppIconBitmap(MaterialHelper.from().getBitmap(iconUrl));
        }
        simpleAdInfo.setAppIconUrl(iconUrl);
        if (!adItemData.isNoImage()) {
            simpleAdInfo.setAdBitmap(bitmap);
        } else {
            simpleAdInfo.setAppIconBitmap(bitmap);
        }
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        // Title and description are cut with the new-style limits, 5 and 8.
        simpleAdInfo.setAppTitle(getFitString(adMaterial.getTitle(), MAX_TITLE_LENGTH_N));
        simpleAdInfo.setAppDesc(getFitString(adMaterial.getSummary(), MAX_DESC_LENGTH_N));
        // API level 30 and above gets InterstitialDialog, and older levels get
        // UnifiedInterstitialDialog, with identical arguments.
        if (Build.VERSION.SDK_INT >= 30) {
            InterstitialDialog interstitialDialog = new InterstitialDialog(activity, adItemData,
                    appInfo, simpleAdInfo, adParams.getSourceAppend(), onADWidgetClickListener,
                    iMediaCallback, 1);
            showAd(interstitialDialog);
        } else {
            UnifiedInterstitialDialog interstitialDialog = new UnifiedInterstitialDialog(activity,
                    adItemData, appInfo, simpleAdInfo, adParams.getSourceAppend(),
                    onADWidgetClickListener, iMediaCallback, 1);
            showAd(interstitialDialog);
        }
    }

    /**
     * Reached from showAd when the item has a Video; a missing video only logs, while an empty URL
     * reports a 40219 failure.
     */
    private void showVideoAdDialog() {
        Video video = adItemData.getVideo();
        if (video == null) {
            VOpenLog.d(TAG, StringDecoder.decode(new byte[]{}, 139));
            return;
        }
        if (TextUtils.isEmpty(video.getVideoUrl())) {
            notifyFailed(new AdError(40219, StringDecoder.decode(new byte[]{}, 85), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
            return;
        }
        // Rebuilds simpleAdInfo here because a video load of type 2 never reaches the initInfo
        // call in onMaterialSuccess.
        initInfo();
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        UnifiedInterstitialVideoDialog videoDialog = new UnifiedInterstitialVideoDialog(activity, adItemData, appInfo, simpleAdInfo, adParams.getSourceAppend(), onADWidgetClickListener, iMediaCallback, 1);
        showAd(videoDialog);
        // Playback starts after showAd has wired the listeners and attempted to show the dialog.
        videoDialog.play(adParams.getSourceAppend(), getReportAdType());
    }

    @Override
    public void callbackBidPriceError() {
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(402136, StringDecoder2.decode(new byte[]{}, 233)));
        }
    }

    @Override
    public void destroy() {
        if (interstitialDialog != null) {
            interstitialDialog.setFeedbackOnDismissListener(null);
            interstitialDialog.setFeedbackOnShowListener(null);
            interstitialDialog.setOnDismissListener(null);
            interstitialDialog.dismiss();
        }
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 92);
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int loadType) {
        loadAdReal(loadType, null);
    }

    /**
     * loadType is stored before the base load because later callbacks read it. The base load gets
     * 42 for type 2 and 41 for any other type; for example, loadVideoAd gives type 2 and 42.
     */
    public void loadAdReal(int loadType, Map<String, String> paramsMap) {
        this.loadType = loadType;
        super.loadAd(loadType, loadType == 2 ? 42 : 41, -1, true, paramsMap);
    }

    /**
     * Type 2 makes onMaterialSuccess do nothing, so readiness for video material comes from
     * materialLoad.
     */
    public void loadVideoAd() {
        loadAd(2);
    }

    @Override
    public boolean materialLoad(long expiredTimestamp) {
        if (isVideoMaterial(adItemData)) {
            if (TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                onFailed(new AdError(40219, StringDecoder.decode(new byte[]{}, 104), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
                return false;
            } else {
                notifySuccess();
                thirdReport();
                downloadActiveView();
                ViewUtils.fetchMaterial(adItemData);
                return true;
            }
        } else {
            ViewUtils.fetchMaterial(adItemData);
            return super.materialLoad(expiredTimestamp);
        }
    }

    /**
     * Copies the code and message into a VivoAdError; does nothing without a listener.
     */
    public void notifyFailed(@NonNull AdError adError) {
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    /**
     * Records the ready time before the callbacks; the media listener hears onVideoCached whenever
     * it is set, even for image ads.
     */
    public void notifySuccess() {
        this.setAdReadyTime(System.currentTimeMillis());
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
        notifyFailed(adError);
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData adItemData) {
        if (loadType == 1) {
            super.onMaterialSuccess(adItemData);
            initInfo();
            notifySuccess();
        }
    }

    public void setInterstitialAdListener(UnifiedVivoInterstitialAdListener listener) {
        this.interstitialListener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /**
     * For bid mode 2, the bidding price must be above 0 and no more than the item price. For
     * example, with a price of 100, a bid of 120 or 0 fails with 402136 and 100 passes. After the
     * check it shows the video or image dialog.
     */
    public void showAd() {
        if (adItemData == null) {
            VOpenLog.d(TAG, StringDecoder.decode(new byte[]{}, 114));
            return;
        }
        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            VOpenLog.d(TAG, StringDecoder2.decode(new byte[]{}, 193));
            return;
        }
        if (adItemData.getBidMode() == 2) {
            if (biddingPrice <= 0 || biddingPrice > adItemData.getPrice()) {
                ErrorHelper.interstitialError(interstitialListener, new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 42)));
                return;
            }
        }
        if (isVideoMaterial(adItemData)) {
            showVideoAdDialog();
        } else {
            showImageAdDialog();
        }
    }

    /**
     * Applies the same bid-price check but not the already-showing check. The listeners are stored
     * under reqId in the callback manager so the launched activity can look them up.
     */
    public void showVideoAd(Activity activity) {
        if (adItemData == null) {
            return;
        }
        if (adItemData.getBidMode() == 2) {
            if (biddingPrice <= 0 || biddingPrice > adItemData.getPrice()) {
                ErrorHelper.interstitialError(interstitialListener, new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 25)));
                return;
            }
        }
        // The same local reqId keys the manager entries and goes into the intent, so the activity
        // finds the matching listeners.
        String reqId = this.reqId;
        RewardVideoCallbackManager.from().putInterstitialCallBack(reqId, interstitialListener);
        RewardVideoCallbackManager.from().putMediaListener(reqId, mediaListener);
        Intent intent = new Intent(activity, InterstitialVideoActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 247), adItemData);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 159), adParams.getSourceAppend());
        intent.putExtra(StringDecoder.decode(new byte[]{}, 114), getReportAdType());
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 80), adParams.getBackUrlInfo());
        intent.putExtra(StringDecoder.decode(new byte[]{}, 74), Utils.getProcessName(activity));
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 88), reqId);
        activity.startActivity(intent);
    }

    private void showAd(BaseInterstitialDialog interstitialDialog) {
        // The field is stored first because the feedback listeners below read the field, not this
        // parameter.
        this.interstitialDialog = interstitialDialog;
        interstitialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onAdClose();
            }
        });
        interstitialDialog.setOnShowListener(new BaseInterstitialDialog.OnShowInterstitialListener() {
            @Override
            public void onShow(DialogInterface dialog, int width, int height, int x, int y) {
                // Exposure is reported with the size and position that the dialog passes when it
                // is shown.
                onAdExposure(adItemData, width, height, x, y);
            }
        });
        interstitialDialog.setFeedbackOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Tells the current dialog that its feedback dialog is showing; the next listener
                // sends false on dismiss.
                if (null != BaseInterstitialAdWrap.this.interstitialDialog) {
                    BaseInterstitialAdWrap.this.interstitialDialog.notifyFeedBackDialogShow(true);
                }
            }
        });
        interstitialDialog.setFeedbackOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != BaseInterstitialAdWrap.this.interstitialDialog) {
                    BaseInterstitialAdWrap.this.interstitialDialog.notifyFeedBackDialogShow(false);
                }
            }
        });
        // The style from the ad config is applied only when a config exists.
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            interstitialDialog.setInterstitialStyle(adConfig.getInterstitialStyle());
        }
        // With a null or finishing activity, the dialog is stored and wired but never shown, so no
        // exposure is reported.
        if (null != activity && !activity.isFinishing()) {
            interstitialDialog.show();
        }
    }

    /**
     * Registered on each click; it forwards app-store notifications to handlerJump with the
     * current item and activity.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            PartAppStoreNofityHandler.handlerJump(data, adItemData, activity);
        }
    };

    @Override
    public int getAdType() {
        return 4;
    }

}
