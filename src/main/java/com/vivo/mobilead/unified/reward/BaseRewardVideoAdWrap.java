/*
 * Loads a self-rendered reward video ad and opens it in RewardVideoActivity. materialLoad fetches
 * the material and, for newer styles, may submit a style request on a worker thread and wait for
 * the dynamic info. It then reports and calls notifySuccess on the UI thread. For zk-style ads,
 * readiness comes later through zkDownLoadSuccess or zkDownLoadFailed. showAd checks the shared
 * playing flag and the bid price, stores the listeners and dynamic info in
 * RewardVideoCallbackManager under reqId, and then starts the activity with that reqId.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StyleRequestTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import textcodec.runtime.support.decode.impl.StringDecoder;
import textcodec.runtime.support.decode.impl.ByteArrayStringDecoder;

public class BaseRewardVideoAdWrap extends BaseAdWrap {

    /**
     * Set only by zkDownLoadSuccess, just before readiness is reported.
     */
    public boolean mZkDownLoadSuccess;
    private static final String TAG = null;

    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;

    public MediaListener mediaListener;

    private DynamicInfo mDynamicInfo;

    public BaseRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
        materialType = 2;
    }

    @Override
    public int getAdType() {
        return 9;
    }

    @Override
    public boolean materialLoad(long enableTime) {
        this.enableTime = enableTime;

        downloadActiveView();
        ViewUtils.fetchMaterial(adItemData);

        boolean isZkStyle = adItemData.getInteractInfo() != null && adItemData.getInteractInfo().isZkUrl;
        // Returning here skips notifySuccess, so the listener hears of readiness only from
        // zkDownLoadSuccess or zkDownLoadFailed.
        if (isZkStyle) {
            // 返回并等待zk下载素材
            return true;
        }

        boolean isOldReward = AdItemDataUtil.isOldOfRewardVideo(adItemData);
        if (!isOldReward && adItemData.getStyleData() != null) {
            // The style request is submitted only above API 22. Otherwise styleFuture keeps its
            // current value and waitDynamicInfo receives that value.
            if (Build.VERSION.SDK_INT > 22) {
                styleFuture = WorkerThread.submitOnExecutor(
                        StyleRequestTask
                                .build()
                                .setAdItemData(adItemData)
                                .setOrientation(DensityUtils.getOrientation(context))
                );
            }
        }
        if (!isOldReward) {
            // Old-format reward ads skip this step, so mDynamicInfo keeps its earlier value (null
            // on a first load) and showAd registers that value.
            mDynamicInfo = waitDynamicInfo(true, styleFuture, enableTime, materialLoadStart);
        }
        // Posted to the UI thread so listener callbacks run on the main thread; the third-party
        // report goes out before the ready callbacks.
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                thirdReport();
                notifySuccess();
            }
        });
        return true;
    }

    public void notifySuccess() {
        // The ready time is stamped before any callback, so a show that follows at once measures
        // from this moment.
        setAdReadyTime(System.currentTimeMillis());

        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdReady();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public float styleScaleRatio() {
        return 1;
    }

    @Override
    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth(context);
    }

    @Override
    public int getOrientation() {
        // For material types 44 and 45 the orientation comes from interact info. Screen
        // orientation 2 returns 0, and any other value, or missing info, returns 1. For example,
        // an orientation of 1 returns 1.
        if (adItemData != null && (adItemData.getMaterialType() == 44 || adItemData.getMaterialType() == 45)) {
            if (adItemData.getInteractInfo() == null || adItemData.getInteractInfo().getScreenOrientation() != 2) {
                return 1;
            }
            return 0;
        }
        return super.getOrientation();
    }

    public void notifyFailed(@NonNull AdError error) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void onFailed(@NonNull final AdError error) {
        // The base handling and the listener callback both run on the UI thread, with the base
        // handling first.
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                BaseRewardVideoAdWrap.super.onFailed(error);
                notifyFailed(error);
            }
        });
    }

    @Override
    public String getReportAdType() {
        return ByteArrayStringDecoder.decode(new byte[]{}, 59);
    }

    public DynamicInfo getDynamicInfo() {
        return mDynamicInfo;
    }

    public void showAd(Activity activity) {
        // Returns silently, with no failure callback, when there is no ad data or another reward
        // video is already marked as playing.
        if (adItemData == null || RequestLimit.from().isPlaying()) {
            return;
        }

        // In bid mode 2 the bidding price must be positive and no higher than the ad price. For
        // example, with an ad price of 100, bids of 0 or 120 fail with 402136, while a bid of 100
        // passes.
        if (adItemData.getBidMode() == 2) {
            if (biddingPrice <= 0 || biddingPrice > adItemData.getPrice()) {
                ErrorHelper.rewardVideoError(rewardVideoAdListener, new VivoAdError(402136, ByteArrayStringDecoder.decode(new byte[]{}, 95)));
                return;
            }
        }

        // The playing flag is set here but never cleared in this class, so it blocks further shows
        // until cleared elsewhere.
        RequestLimit.from().setPlaying(true);
        final String reqId = this.reqId;
        // The listeners travel through the callback manager keyed by reqId rather than in the
        // intent; the activity gets reqId as an extra to find them.
        RewardVideoCallbackManager.from().putRewardVideoCallBack(reqId, rewardVideoAdListener);
        RewardVideoCallbackManager.from().putMediaListener(reqId, mediaListener);
        RewardVideoCallbackManager.from().putDynamicInfo(reqId, mDynamicInfo);

        Intent intent = new Intent(activity, RewardVideoActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 176), adItemData);
        intent.putExtra(ByteArrayStringDecoder.decode(new byte[]{}, 56), adParams.getSourceAppend());
        intent.putExtra(ByteArrayStringDecoder.decode(new byte[]{}, 164), getReportAdType());
        intent.putExtra(StringDecoder.decode(new byte[]{}, 126), adParams.getBackUrlInfo());
        String processName = Utils.getProcessName(activity);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 155), processName);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 108), reqId);
        activity.startActivity(intent);
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void callbackBidPriceError() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 235)));
        }
    }

    @Override
    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse zkDataLoadResponse) {
        mZkDownLoadSuccess = true;
        notifySuccess();
    }

    @Override
    public void zkDownLoadFailed(DataLoadError error) {
        // Calls notifyFailed directly rather than onFailed, so there is no UI-thread hop and the
        // base failure handling is not run.
        notifyFailed(new AdError(error.getErrorCode(), error.getErrorMsg(), null, null));
    }
}
