/*
 * Loads and shows an exit floating ad made of a grid of items, and reports the ad's lifecycle to a
 * UnifiedVivoExitAdListener. A successful response is checked for size, trimmed in landscape,
 * stored, and then its icons are fetched by FetchImageCallable, at most three at a time. A
 * WaitFinishedCallable waits for those fetches, counts the icons that loaded, and either marks the
 * ad usable and calls onAdReady or calls onAdFailed. The two callables share a CountDownLatch, the
 * item-info list, the enable flag and the ready time with this wrapper. showAd works only after
 * that ready step; it builds the dialog once and starts a new load through the manager each time
 * the dialog is dismissed.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import textcipher.runtime.support.codec.impl.StringDecoder;
import textcipher.runtime.support.codec.impl.ByteArrayStringDecoder;

public class BaseExitFloatAdWrap extends BaseAdWrap {
    /**
     * Permit count of the semaphore in materialLoad, so that no more than three icon fetches are
     * pending at once.
     */
    private static final int MAX_MATERIAL_THREAD = 3;

    private String mBoxTitle;

    /**
     * Written by the fetch thread and read by the waiting thread, which is why a copy-on-write
     * list is used; it is cleared at the start of each material load.
     */
    private List<ExitFloatItemInfo> mExitFloatItemInfos = new CopyOnWriteArrayList<ExitFloatItemInfo>();

    private ExitFloatDialog mExitFloatDialog;

    /**
     * Time of the last accepted response in milliseconds; onFailed sets it back to zero.
     */
    private long mLastResponseTime;

    /**
     * Cache lifetime in seconds
     */
    private long mAdCacheEffectiveTime = 1800L;

    /**
     * Set to true only by WaitFinishedCallable once enough icons load, and set to false on failure
     * or right after the dialog is shown. The same object is handed to WaitFinishedCallable, so
     * its writes change this wrapper's state directly.
     */
    private volatile AtomicBoolean mIsAdEnable = new AtomicBoolean(false);

    private UnifiedVivoExitAdListener mAdListener;
    /**
     * Replaced by the list accepted in onSuccess; the dialog renders from it and the close and
     * third-party reports read it.
     */
    private List<ADItemData> mAdItemDatas = new ArrayList<>();
    /**
     * Set by WaitFinishedCallable when the ad becomes ready and passed to the dialog's render
     * call.
     */
    private volatile AtomicLong mReadyTime = new AtomicLong(0);


    public BaseExitFloatAdWrap(Context context, AdParams adParams, UnifiedVivoExitAdListener adListener) {
        super(context, adParams);
        this.mAdListener = adListener;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 45);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    /**
     * Returns true when the ad cannot be shown, either because it is not enabled or because the
     * cache window has run out, and returns false when it may be shown; showAd relies on this
     * meaning.
     */
    public boolean isValid() {
        if (!mIsAdEnable.get()) return true;
        // With the default 1800 seconds the window is 1,800,000 ms, so a response from 31 minutes
        // ago gives true.
        return (System.currentTimeMillis() - mLastResponseTime) >= (mAdCacheEffectiveTime * 1000L);
    }

    @Override
    public long getFetchAdTimeout() {
        return 5000L;
    }

    @Override
    public void loadAd() {
        loadAd(1, 4, 43);
    }

    @Override
    public void callbackBidPriceError() {
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        // The parent handles the failure first; then the ad is disabled and the cache time cleared
        // before the listener hears of the error.
        super.onFailed(adError);
        this.mIsAdEnable.set(false);
        this.mLastResponseTime = 0;
        ErrorHelper.exitFloatError(mAdListener, new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> itemDatas, long enableTime) {
        // Only 6 or 9 items are accepted; any other count, including an empty list, goes to the
        // failure branch.
        if (itemDatas.size() == 6 || itemDatas.size() == 9) {
            // In landscape a 9-item response loses its last item, leaving 8; materialLoad then
            // needs 5 loaded icons instead of 6.
            if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE && itemDatas.size() == 9) {
                try {
                    itemDatas.remove(itemDatas.size() - 1);
                } catch (Exception e) {
                    // do nothing
                }
            }
            this.mAdItemDatas = itemDatas;
            ADItemData itemData = itemDatas.get(0);
            if (itemData != null && itemData.getAdConfig() != null) {
                AdConfig adConfig = itemData.getAdConfig();
                // The box title and cache lifetime come from the first item's config; a missing
                // title or a lifetime of 0 keeps the earlier value.
                mBoxTitle = adConfig.getBoxTitle() == null ? mBoxTitle : adConfig.getBoxTitle();
                mAdCacheEffectiveTime = adConfig.getAdCacheEffectiveTime() == 0 ? mAdCacheEffectiveTime : adConfig.getAdCacheEffectiveTime();
            }
            // The cache window that isValid checks starts here, before the icons have loaded.
            mLastResponseTime = System.currentTimeMillis();
            ReportUtil.reportAdRequest(itemDatas, 1, 0, ParserField.MediaSource.VIVO.intValue(), reqId, "", "", getReportAdType(), materialType, renderType, 1);
            thirdReport();
            // Icon loading runs on worker threads, so onAdReady or onAdFailed arrives later, from
            // WaitFinishedCallable.
            materialLoad(itemDatas, enableTime);
        } else {
            onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 75), reqId, null, null));
        }
    }


    /**
     * Does nothing when the activity is null or finishing, or when there is no listener. When
     * isValid reports the ad unusable, onAdFailed is posted to the UI thread; otherwise the dialog
     * is shown.
     */
    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mAdListener == null) {
            return;
        }

        if (isValid()) {
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    mAdListener.onAdFailed(new VivoAdError(402137, StringDecoder.decode(new byte[]{}, 48)));
                }
            });

            return;
        }
        // The dialog is built and rendered only on the first show; later shows reuse it with the
        // items it was first rendered with.
        if (mExitFloatDialog == null) {
            mExitFloatDialog = new ExitFloatDialog(activity);
            mExitFloatDialog.render(mAdItemDatas, mAdListener, mReadyTime.get());
            // On dismiss, closing is reported, a fresh load is started through the manager, and
            // onAdClose is posted to the UI thread.
            mExitFloatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ReportUtil.reportAdClosed(mAdItemDatas, StringDecoder.decode(new byte[]{}, 132), 17, renderType, renderStyle);
                    UnifiedVivoExitFloadAdManager.from().loadAd();
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mAdListener.onAdClose();
                        }
                    });
                }
            });
        }

        mExitFloatDialog.show();

        // Clearing the flag after showing makes the next showAd fail until a later load calls
        // onAdReady again.
        mIsAdEnable.set(false);
    }

    @Override
    public void thirdReport() {
        // The inherited isThirdReport flag limits the loaded event to one report per wrapper, sent
        // for each stored item.
        if (!isThirdReport) {
            isThirdReport = true;
            if (mAdItemDatas != null && mAdItemDatas.size() > 0) {
                for (ADItemData adItemData : mAdItemDatas) {
                    ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.LOADED, "");
                }
            }

        }
    }

    /**
     * Returns at once on a null or empty list. Otherwise it picks how many icons must load, sets
     * each item's app store callback id, and starts the waiting task and the fetching task.
     */
    private void materialLoad(List<ADItemData> itemDatas, long enableTime) {
        if (itemDatas == null || itemDatas.isEmpty()) return;
        Semaphore semaphore = new Semaphore(MAX_MATERIAL_THREAD);
        // The threshold depends on the item count: 6 items need 4, 9 need 6, 8 (a trimmed
        // landscape response) need 5, and any other count needs 1.
        int leastSuccessNum = 1;
        if (itemDatas.size() == 6) {
            leastSuccessNum = 4;
        } else if (itemDatas.size() == 9) {
            leastSuccessNum = 6;
        } else if (itemDatas.size() == 8) {
            leastSuccessNum = 5;
        }

        for (ADItemData item : itemDatas) {
            AppStoreUtil.setAppStoreCallBackId(item);
        }
        // One count per item. Each count is taken off in releaseSemaLatch, once for an empty icon
        // URL or once by the fetch callback.
        final CountDownLatch countDownLatch = new CountDownLatch(itemDatas.size());
        // Clearing here removes results of an earlier load before the new tasks start adding to
        // the shared list.
        mExitFloatItemInfos.clear();
        WorkerThread.submitOnExecutor(new WaitFinishedCallable(countDownLatch, enableTime, mAdListener, leastSuccessNum, mExitFloatItemInfos, mIsAdEnable, mReadyTime));
        WorkerThread.submitOnExecutor(new FetchImageCallable(semaphore, itemDatas, mExitFloatItemInfos, enableTime, countDownLatch));
    }

    /**
     * Both steps run even if one throws, so a fetch result always frees its semaphore permit and
     * takes its count off the latch.
     */
    private static void releaseSemaLatch(CountDownLatch countDownLatch, Semaphore semaphore) {
        try {
            countDownLatch.countDown();
        } catch (Exception e) {
            // do nothing
        }
        try {
            semaphore.release();
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Walks the items in order, takes a semaphore permit for each non-null item, records an
     * ExitFloatItemInfo with the item's index, and starts its icon fetch. The permit is given back
     * only when that fetch finishes, which blocks the loop while three fetches are pending.
     */
    public static class FetchImageCallable implements Callable {
        private Semaphore mSemaphore;
        private List<ADItemData> mAdItemDatas;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private long mEnableTime;
        private CountDownLatch mCountDownLatch;

        public FetchImageCallable(Semaphore semaphore, List<ADItemData> itemDatas, List<ExitFloatItemInfo> itemInfos,
                                  long enableTime, CountDownLatch countDownLatch) {
            this.mSemaphore = semaphore;
            this.mAdItemDatas = itemDatas;
            this.mExitFloatItemInfos = itemInfos;
            this.mEnableTime = enableTime;
            this.mCountDownLatch = countDownLatch;
        }

        @Override
        public Object call() throws Exception {
            for (int i = 0; i < mAdItemDatas.size(); i++) {
                ADItemData item = mAdItemDatas.get(i);
                if (item != null) {
                    try {
                        // If the wait for a permit is interrupted the loop still goes on and
                        // fetches this item.
                        mSemaphore.acquire();
                    } catch (Exception e) {
                        // do nothing
                    }
                    item.getADMarkInfo().setRenderType(4);
                    ExitFloatItemInfo itemInfo = new ExitFloatItemInfo(item);
                    itemInfo.setPosition(i);
                    // The info is added before the fetch starts, so WaitFinishedCallable counts it
                    // as failed unless the fetch reports success before the wait ends.
                    mExitFloatItemInfos.add(itemInfo);
                    String url = AdItemDataUtil.getIconUrl(item);
                    // An item without an icon URL is marked failed and frees its permit and latch
                    // count at once, with no fetch.
                    if (TextUtils.isEmpty(url)) {
                        itemInfo.setMaterialSuccess(false);
                        releaseSemaLatch(mCountDownLatch, mSemaphore);
                        continue;
                    }
                    // The listener frees the permit and latch count when the fetch succeeds or
                    // fails; the fetch is given enableTime as well.
                    ViewUtils.fetchImage(item, url, mEnableTime, new ExitFloatAdMarkLogoLoadListener(itemInfo, mCountDownLatch, mSemaphore));
                }
            }
            return null;
        }
    }

    /**
     * Marks one item's icon as loaded or not, then frees that item's semaphore permit and latch
     * count.
     */
    public static class ExitFloatAdMarkLogoLoadListener implements RequestTaskUtil.ADMarkLogoLoadListener {
        private CountDownLatch mCountDownLatch;
        private Semaphore mSemaphore;
        private ExitFloatItemInfo mExitFloatItemInfo;

        public ExitFloatAdMarkLogoLoadListener(ExitFloatItemInfo itemInfo, CountDownLatch countDownLatch,
                                               Semaphore semaphore) {
            this.mExitFloatItemInfo = itemInfo;
            this.mCountDownLatch = countDownLatch;
            this.mSemaphore = semaphore;
        }

        @Override
        public void onSuccess() {
            mExitFloatItemInfo.setMaterialSuccess(true);
            releaseSemaLatch(mCountDownLatch, mSemaphore);
        }

        @Override
        public void onFail(AdError error) {
            mExitFloatItemInfo.setMaterialSuccess(false);
            releaseSemaLatch(mCountDownLatch, mSemaphore);
        }
    }

    /**
     * Waits up to enableTime for the icon fetches, then counts loaded icons against the threshold
     * to enable the ad and post onAdReady, or to disable it, post onAdFailed and send a link
     * report. The listener is held only weakly, and when it has been collected nothing is reported
     * and the flag is left as it was.
     */
    public static class WaitFinishedCallable implements Callable {
        private CountDownLatch mCountDownLatch;
        private WeakReference<UnifiedVivoExitAdListener> mAdListenerWeakReference;
        private long mEnableTime;
        private int mLeastSuccessNum;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private AtomicBoolean mIsAdEnable;
        private AtomicLong mReadyTime;

        public WaitFinishedCallable(CountDownLatch countDownLatch, long enableTime, UnifiedVivoExitAdListener adListener,
                                    int leastSuccessNum, List<ExitFloatItemInfo> itemInfos, AtomicBoolean isAdEnable, AtomicLong readyTime) {
            this.mCountDownLatch = countDownLatch;
            this.mEnableTime = enableTime;
            this.mAdListenerWeakReference = new WeakReference<>(adListener);
            this.mLeastSuccessNum = leastSuccessNum;
            this.mExitFloatItemInfos = itemInfos;
            this.mIsAdEnable = isAdEnable;
            this.mReadyTime = readyTime;
        }

        @Override
        public Object call() throws Exception {
            try {
                // The result of await is ignored, so a timeout and a finished latch both continue
                // to the same count below; icons still loading at that moment count as failed.
                mCountDownLatch.await(mEnableTime, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // If the wait is interrupted the same decision is made and the task returns null.
                int successNum = 0;
                for (int i = 0; i < mExitFloatItemInfos.size(); i++) {
                    ExitFloatItemInfo itemInfo = mExitFloatItemInfos.get(i);
                    if (itemInfo != null && itemInfo.isMaterialSuccess()) {
                        successNum++;
                    }
                }
                final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
                if (adListener == null) {
                    return null;
                }
                if (successNum >= mLeastSuccessNum) {
                    this.mIsAdEnable.set(true);
                    mReadyTime.set(System.currentTimeMillis());
                    ReportUtil.reportMaterialRequest(ByteArrayStringDecoder.decode(new byte[]{}, 172), mExitFloatItemInfos, 1);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            adListener.onAdReady();
                        }
                    });
                } else {
                    this.mIsAdEnable.set(false);
                    ReportUtil.reportMaterialRequest(ByteArrayStringDecoder.decode(new byte[]{}, 81), mExitFloatItemInfos, 0);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            adListener.onAdFailed(new VivoAdError(40214, ByteArrayStringDecoder.decode(new byte[]{}, 132)));
                        }
                    });
                    reportLink(mExitFloatItemInfos);
                }
                return null;
            } catch (Throwable e) {
                int successNum = 0;
                for (int i = 0; i < mExitFloatItemInfos.size(); i++) {
                    ExitFloatItemInfo itemInfo = mExitFloatItemInfos.get(i);
                    if (itemInfo != null && itemInfo.isMaterialSuccess()) {
                        successNum++;
                    }
                }
                final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
                if (adListener != null) {
                    if (successNum >= mLeastSuccessNum) {
                        this.mIsAdEnable.set(true);
                        mReadyTime.set(System.currentTimeMillis());
                        ReportUtil.reportMaterialRequest(ByteArrayStringDecoder.decode(new byte[]{}, 58), mExitFloatItemInfos, 1);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                adListener.onAdReady();
                            }
                        });
                    } else {
                        this.mIsAdEnable.set(false);
                        ReportUtil.reportMaterialRequest(ByteArrayStringDecoder.decode(new byte[]{}, 3), mExitFloatItemInfos, 0);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                adListener.onAdFailed(new VivoAdError(40214, ByteArrayStringDecoder.decode(new byte[]{}, 132)));
                            }
                        });
                        reportLink(mExitFloatItemInfos);
                    }
                }
                throw e;
            }
            // A loaded icon counts once per info entry; with 8 items and a threshold of 5, five or
            // more loaded icons make the ad ready.
            int successNum = 0;
            for (int i = 0; i < mExitFloatItemInfos.size(); i++) {
                ExitFloatItemInfo itemInfo = mExitFloatItemInfos.get(i);
                if (itemInfo != null && itemInfo.isMaterialSuccess()) {
                    successNum++;
                }
            }
            final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
            if (adListener == null) {
                return null;
            }
            if (successNum >= mLeastSuccessNum) {
                this.mIsAdEnable.set(true);
                // The time stored here is the ready time that showAd later passes to the dialog.
                mReadyTime.set(System.currentTimeMillis());
                ReportUtil.reportMaterialRequest(StringDecoder.decode(new byte[]{}, 203), mExitFloatItemInfos, 1);
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        adListener.onAdReady();
                    }
                });
            } else {
                this.mIsAdEnable.set(false);
                ReportUtil.reportMaterialRequest(StringDecoder.decode(new byte[]{}, 175), mExitFloatItemInfos, 0);
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        adListener.onAdFailed(new VivoAdError(40214, ByteArrayStringDecoder.decode(new byte[]{}, 132)));
                    }
                });
                // A link report is sent only when too few icons loaded.
                reportLink(mExitFloatItemInfos);
            }
            return null;
        }

        /**
         * Sends a link exposure report for the item infos, with the host package name from
         * VivoAdHelper's context, or an empty string when that context is null.
         */
        private void reportLink(List<ExitFloatItemInfo> itemInfos) {
            VivoAdHelper vivoAdHelper = VivoAdHelper.from();
            Context context = vivoAdHelper.getContext();
            LinkReportUtil.reportLinkExposureResponses(itemInfos, "", context == null ? "" : context.getPackageName(),
                    String.valueOf(1), StringDecoder.decode(new byte[]{}, 34), String.valueOf(4),
                    String.valueOf(0), String.valueOf(5), String.valueOf(43));
        }
    }
}
