/*
 * Shared base for native ad wraps. The constructor records the activity, params and listener, and
 * fills the position id and test map inherited from BaseAdWrap. Load results are posted through
 * MainHandlerManager inside a SafeRunnable, while show and click callbacks run directly on the
 * calling thread. Subclasses supply loadAd and may override the notify methods to intercept
 * results.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

/** Base of the native (self-rendered) ad wraps: keeps the request's params and listener and calls the listener on the UI thread. */
public abstract class BaseNativeAdWrap extends BaseAdWrap {
    protected Activity mActivity;
    protected NativeAdParams mNativeAdParams;
    protected NativeAdListener mAdListener;

    /**
     * Passes null as the parent's second argument and sets vivoPosID here from the params; null
     * params leave the position id null.
     */
    public BaseNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, null);
        mActivity = activity;
        mNativeAdParams = params;
        mAdListener = listener;
        vivoPosID = params == null ? null : params.getPositionId();
        testMap = PositionHelper.getToast();
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public abstract void loadAd();

    /**
     * The listener is checked inside the runnable, so if mAdListener is null when the post runs,
     * nothing is delivered.
     */
    public void notifyAdSuccess(final List<NativeResponse> ads) {
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onADLoaded(ads);
                }
            }
        });
    }

    public void notifyAdFailure(final AdError adError) {
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(adError);
                }
            }
        });
    }

    /**
     * Unlike the load callbacks, this runs on the calling thread with no thread switch.
     */
    public void notifyAdShow(NativeResponse response) {
        if (mAdListener != null) {
            mAdListener.onAdShow(response);
        }
    }

    public void notifyAdClick(NativeResponse response) {
        if (mAdListener != null) {
            mAdListener.onClick(response);
        }
    }
}
