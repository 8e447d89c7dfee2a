package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ResponseBean;

/**
 * One ad source's child of a union native express ad: loads from its source, reports the result to the union
 * wrap through the extend callback, and hands its express view to the media's listener once it has won.
 */
public abstract class ThirdNativeExpressAdWrap {
    protected Context mContext;
    protected AdParams mAdParams;
    /** Ids of the union request this child reports under. */
    protected UnionReportData mReport = new UnionReportData();
    protected boolean mIsBidding;
    protected UnifiedVivoNativeExpressAdListener mAdListener;
    protected VivoNativeExpressView mNativeExpressView;
    protected long mAdReadyTime;
    private IExtendCallback mExtendCallback;

    public ThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        this.mContext = context;
        this.mAdParams = adParams;
    }

    /**
     * Loads from this source and reports the result through notifyExtend.
     */
    public abstract void loadAd();

    public abstract void handleBidResponse(ADItemData bidAd, long targetPrice);

    /** Builds {@link #mNativeExpressView} from the loaded ad, just before it is handed over. */
    public void updateView() {
    }

    public void setPosId(String posId) {
        mReport.posId = posId;
    }

    public void setReqId(String reqId) {
        mReport.reqId = reqId;
    }

    public void setToken(String token) {
        mReport.token = token;
    }

    public void setAdReadyTime(long adReadyTime) {
        this.mAdReadyTime = adReadyTime;
    }

    public void setExtendCallback(IExtendCallback callback) {
        this.mExtendCallback = callback;
    }

    public void setAdListener(UnifiedVivoNativeExpressAdListener listener) {
        this.mAdListener = listener;
    }

    public void notifyExtend(ResponseBean bean) {
        // The callback is read once, so the check and the call see the same one even if destroy()
        // clears it meanwhile. A null bean is dropped.
        IExtendCallback callback = mExtendCallback;
        if (callback != null && bean != null) {
            callback.onAdLoad(bean);
        }
    }

    /** This child won: hand its view to the media. */
    public void notifyAdReady() {
        // The view is built first so the null check below sees it. With no listener nothing is
        // sent. With no view the media gets failure 40218.
        updateView();
        if (mAdListener == null) {
            return;
        }
        if (mNativeExpressView != null) {
            mAdListener.onAdReady(mNativeExpressView);
        } else {
            mAdListener.onAdFailed(new VivoAdError(40218, "no express view"));
        }
    }

    /** Releases what this child holds; it is not used any more. */
    public void destroy() {
        mExtendCallback = null;
        mAdListener = null;
        mNativeExpressView = null;
    }

    /** The width (dp) the media asked for, kept within the screen; 0 when none was asked. */
    public int getWidth(Context context, int nativeExpressWidth) {
        if (nativeExpressWidth <= 0 || context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // This takes the narrower screen side in dp, so the cap holds in either orientation. For
        // example, 1080x2400 px at density 3 gives 360: asking 400 returns 360, and asking 300
        // returns 300.
        int screenDp = (int) (Math.min(dm.widthPixels, dm.heightPixels) / dm.density);
        // Metrics giving 0 dp leave the requested width unchanged.
        return screenDp > 0 ? Math.min(nativeExpressWidth, screenDp) : nativeExpressWidth;
    }
}
