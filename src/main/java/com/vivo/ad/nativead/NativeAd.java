/*
 * loadAd asks the base class to fetch ads, and the result comes back through fetchADSuccess or
 * fetchADFailure. A null or empty list is turned into a failure with code 40218. Otherwise the
 * request is reported as a success and handleVivoResponse wraps each non-null item in a
 * VivoNativeResponse. Both paths post to the UI thread before calling the listener, so onADLoaded
 * and onNoAD always run on the main thread.
 */
package com.vivo.ad.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own self-rendered ad: requests ads of the position and hands them to the listener as {@link NativeResponse}s. */
public class NativeAd extends BaseNativeAd {
    private final Activity mActivity;

    public NativeAd(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(activity, nativeAdParams, adListener);
        mActivity = activity;
    }

    @Override
    public int getRenderType() {
        // The same value 2 goes into the failure report here and into each click's analysis in
        // VivoNativeResponse.
        return 2;
    }

    @Override
    public void loadAd() {
        fetchAd(getAdType(), null);
    }

    @Override
    public void fetchADSuccess(List<ADItemData> adItemList) {
        // Treating an empty list as a failure means the listener gets onNoAD rather than
        // onADLoaded with an empty list.
        if (adItemList == null || adItemList.isEmpty()) {
            fetchADFailure(new AdError(40218, null, null, null));
            return;
        }
        reportRequestSuccess(adItemList, false);
        handleVivoResponse(adItemList);
    }

    @Override
    public void fetchADFailure(final AdError adError) {
        // The failure is reported on the calling thread before the listener call is posted, so the
        // report happens even if mAdListener is null.
        reportAdRequestFailed(adError, 1, getRenderType(), false);
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(adError);
                }
            }
        });
    }

    /** Turns the server's ads into responses for the app to draw (also used for ads won in bidding). */
    @Override
    public void handleVivoResponse(List<ADItemData> ads) {
        // Filled off the UI thread and then only read inside the posted runnable.
        final List<NativeResponse> responses = new ArrayList<>();
        if (ads != null) {
            for (ADItemData item : ads) {
                if (item != null) {
                    responses.add(new VivoNativeResponse(mActivity, item, getReportAdType(), mAdListener));
                }
            }
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener == null) {
                    return;
                }
                // If every item was null, the listener still gets onNoAD with 40218, even though
                // the request was already reported as a success.
                if (responses.isEmpty()) {
                    mAdListener.onNoAD(new AdError(40218, null, null, null));
                } else {
                    mAdListener.onADLoaded(responses);
                }
            }
        });
    }
}
