/*
 * Small helpers for code-built ad views: a view's screen position and size with zero defaults for
 * null, and ad image fetching through VivoImageloader. fetchMaterial warms the image cache with no
 * listener, while fetchADMarkLogo and fetchImage report to an ADMarkLogoLoadListener exactly once,
 * racing the load against an optional timer posted on WorkerThread. getLightInteractiveComponents
 * builds a LightComponentsWebView and starts its page.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** View helpers for ad views built in code. */
public class ViewUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The view's position on screen. */
    public static int[] getLocation(View view) {
        // A fresh int array is zeroed, so a null view yields {0, 0}; otherwise index 0 is x and
        // index 1 is y on screen.
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The view's width and height. */
    public static int[] getSize(View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /** A transparent background for ad dialogs' windows. */
    public static Drawable dynamicDrawable(Context context) {
        // The context is not used; each call returns a new fully transparent ColorDrawable.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /** Loads the ad's images into the cache ahead of the show. */
    public static void fetchMaterial(com.vivo.ad.model.ADItemData adItemData) {
        if (adItemData == null || adItemData.getAdMaterial() == null || adItemData.getAdMaterial().getImageUrls() == null) {
            return;
        }
        // Each url is requested with a null listener, so results only land in the loader's cache;
        // an empty url or one already in flight is dropped silently by the loader.
        for (String url : adItemData.getAdMaterial().getImageUrls()) {
            com.vivo.mobilead.util.download.image.VivoImageloader.get().loadImage(url, null);
        }
    }

    /** Loads the ad's logo mark; the listener (may be null) hears the result. */
    public static void fetchADMarkLogo(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.net.RequestTaskUtil.ADMarkLogoLoadListener listener) {
        // A missing item or empty logo fails at once with code 40214, carrying the request id and
        // token when the item exists.
        if (adItemData == null || android.text.TextUtils.isEmpty(adItemData.getAdLogo())) {
            if (listener != null) {
                listener.onFail(new com.vivo.ad.model.AdError(40214, "no ad logo",
                        adItemData == null ? null : adItemData.getRequestID(), adItemData == null ? null : adItemData.getToken()));
            }
            return;
        }
        // A timeout of 0 means no timer is posted, so the listener waits for the loader alone.
        fetchImage(adItemData, adItemData.getAdLogo(), 0, listener);
    }

    /** Loads one image of the ad; the listener hears once, with a failure when timeout (ms, 0 = none) passes first. */
    public static void fetchImage(final com.vivo.ad.model.ADItemData adItemData, String url, long timeout,
                                  final com.vivo.mobilead.net.RequestTaskUtil.ADMarkLogoLoadListener listener) {
        // Shared by the timer and the load callbacks: whichever flips it from false to true first
        // reports, and the other is ignored. Example: a timeout of 3000 ms with the image ready at
        // 5000 ms gives onFail at 3000; the later finish sees done set and returns.
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean(false);
        final String reqId = adItemData == null ? null : adItemData.getRequestID();
        final String token = adItemData == null ? null : adItemData.getToken();
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true) && listener != null) {
                    listener.onFail(new com.vivo.ad.model.AdError(40214, "image load timeout", reqId, token));
                }
            }
        };
        com.vivo.mobilead.util.download.image.VivoImageloader.get().loadImage(url,
                new com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String u, android.graphics.Bitmap bitmap) {
                        finish(true, null);
                    }

                    @Override
                    public void onSuccess(String u, byte[] gifData, java.io.File gifFile) {
                        finish(true, null);
                    }

                    @Override
                    public void onFail(com.vivo.mobilead.model.VivoAdError error) {
                        finish(false, error == null ? null : error.getErrorMsg());
                    }

                    private void finish(boolean success, String msg) {
                        // Cancels the pending timer; if the load ends before the timer is posted
                        // at the end of fetchImage, the timer still runs later but finds done set
                        // and stays silent.
                        WorkerThread.removeCallbacks(timeoutTask);
                        if (!done.compareAndSet(false, true) || listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onSuccess();
                        } else {
                            // A failure keeps the loader's message, null when the error is null,
                            // under code 40214.
                            listener.onFail(new com.vivo.ad.model.AdError(40214, msg, reqId, token));
                        }
                    }
                });
        if (timeout > 0) {
            WorkerThread.runOnWorkerThread(timeoutTask, timeout);
        }
    }

    /** The light interactive component (an H5 widget page over the reward video), loading the given page. */
    public static com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView getLightInteractiveComponents(
            Context context, com.vivo.ad.model.ADItemData adItemData, String url, String sourceAppend,
            com.vivo.mobilead.unified.base.callback.LightComponentsListener listener) {
        com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView webView =
                new com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView(context);
        // Data and listener are set before loadUrl, so they are in place when the page starts
        // loading.
        webView.setData(adItemData, sourceAppend);
        webView.setLightComponentsListener(listener);
        webView.loadUrl(url);
        return webView;
    }
}
