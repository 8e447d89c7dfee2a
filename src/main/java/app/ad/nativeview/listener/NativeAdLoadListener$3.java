/*
 * Turns the vivo native ad load callback into a ready ad item for the waiting request, or into an
 * error on that request. onADLoaded takes the first response, copies its text, icon, images and
 * button label into a new NativeAdItem, and picks an image or video setup from the response's
 * material mode before calling onAdReady. Items that reach onAdReady are also stored in the outer
 * listener's mNativeBeans. The remaining callbacks forward no-fill errors, clicks and impressions
 * to the same request.
 */
package app.ad.nativeview.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.ad.base.core.AdManager2;
import app.ad.base.core.NativeAdRequest;
import app.ad.video.holder.NativeAdItem;
import app.ad.util.context.holder.ContextHolder;
import app.ad.util.tools.image.ImageLoader;
import app.ad.agent.video.log.AppLogger;
import app.res.text.codec.strings.AdMessages;
import app.res.text.codec.strings.AdStrings;

public class NativeAdLoadListener$3 implements NativeAdListener {
    /**
     * Outer listener whose mNativeBeans map receives every item that reaches onAdReady.
     */
    public final NativeAdLoadListener this$0;
    /**
     * Request that owns the loading state and gets every result, error and report from these
     * callbacks.
     */
    public final NativeAdRequest val$adRequest;

    public NativeAdLoadListener$3(NativeAdLoadListener nativeAdLoadListener, NativeAdRequest adRequest) {
        this.this$0 = nativeAdLoadListener;
        this.val$adRequest = adRequest;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The loading state is cleared before any check, so it ends whether the load succeeds or
        // fails.
        this.val$adRequest.hideLoading();
        // A null or empty list is treated as a failed load: it reports an error and no item is
        // created or stored.
        if (list == null || list.size() <= 0) {
            AppLogger.w(AdStrings.decode(new byte[]{}, 75), AdMessages.decode(new byte[]{}, 217));
            this.val$adRequest.setError(AdMessages.decode(new byte[]{}, 175), AdStrings.decode(new byte[]{}, 46), "", "");
            return;
        }
        // Only the first response is used; any further responses in the list are ignored.
        NativeResponse nativeResponse = list.get(0);
        final NativeAdItem overlayItem = new NativeAdItem(AdManager2.getInstance().getApplication(), this.val$adRequest);
        // The ad mark bitmap loads asynchronously, so it may arrive after onAdReady has already
        // handed the item out; a failed load is only logged and the item keeps no mark.
        if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            ImageLoader.getInstance().loadImage(AdManager2.getInstance().getApplication(), nativeResponse.getAdMarkUrl(), new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    overlayItem.setAdMarkBitmap(bitmap);
                }

                @Override
                public void onImageFailed(String url, String error) {
                    Log.e(AdMessages.decode(new byte[]{}, 61), AdMessages.decode(new byte[]{}, 198));
                }
            });
        }
        String iconUrl = nativeResponse.getIconUrl();
        // A null icon URL leaves the item's icon unset rather than clearing it.
        if (iconUrl != null) {
            overlayItem.setIconUrl(iconUrl);
        }
        overlayItem.setResponse(nativeResponse);
        overlayItem.setTitle(nativeResponse.getTitle());
        overlayItem.setDesc(nativeResponse.getDesc());
        // The button label follows the app status: 0 and 1 each have their own label, and every
        // other value shares a third.
        int appStatus = nativeResponse.getAPPStatus();
        if (appStatus != 0) {
            if (appStatus != 1) {
                overlayItem.setButtonText(AdMessages.decode(new byte[]{}, 231));
            } else {
                overlayItem.setButtonText(AdStrings.decode(new byte[]{}, 18));
            }
        } else {
            overlayItem.setButtonText(AdMessages.decode(new byte[]{}, 50));
        }
        // Both listeners are attached before any branch calls onAdReady, so the item is never
        // handed out without them.
        this.val$adRequest.setAdListener(new NativeAdLoadListener$3$1(this));
        overlayItem.setClickListener(new NativeAdLoadListener$3$2(this, overlayItem));
        // Material mode 1 needs at least one image URL, mode 4 goes to the video setup, and every
        // other mode takes the general path below.
        int materialMode = nativeResponse.getMaterialMode();
        if (materialMode != 1) {
            if (materialMode != 4) {
                // This image mode can be overwritten by the count check below when image URLs are
                // present.
                if (TextUtils.equals(this.val$adRequest.getType(), AdStrings.decode(new byte[]{}, 168))) {
                    overlayItem.setImageMode(AdMessages.decode(new byte[]{}, 178));
                }
                // With no usable first image URL, the load fails unless the request type matches
                // this value; that type skips the images and still reaches onAdReady.
                if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0 || nativeResponse.getImgUrl().get(0) == null) {
                    if (!TextUtils.equals(this.val$adRequest.getType(), AdMessages.decode(new byte[]{}, 212))) {
                        AppLogger.w(AdStrings.decode(new byte[]{}, 178), AdStrings.decode(new byte[]{}, 242));
                        this.val$adRequest.setError(AdStrings.decode(new byte[]{}, 24), AdStrings.decode(new byte[]{}, 1), "", "");
                        return;
                    }
                } else {
                    // Two or more URLs select one image mode and exactly one URL selects another;
                    // the full list is stored either way.
                    if (nativeResponse.getImgUrl().size() > 1) {
                        overlayItem.setImageMode(AdMessages.decode(new byte[]{}, 117));
                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        overlayItem.setImageMode(AdMessages.decode(new byte[]{}, 6));
                    }
                    overlayItem.setImages(nativeResponse.getImgUrl());
                }
                AppLogger.w(AdStrings.decode(new byte[]{}, 20), AdMessages.decode(new byte[]{}, 130) + this.val$adRequest.getErrorMessage());
                this.val$adRequest.onAdReady(overlayItem);
            } else {
                // In video mode images are optional and are copied only when the first URL is
                // non-null.
                if (!(nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0 || nativeResponse.getImgUrl().get(0) == null)) {
                    overlayItem.setImages(nativeResponse.getImgUrl());
                }
                overlayItem.setImageMode(AdStrings.decode(new byte[]{}, 249));
                // The video view is built from the ContextHolder application rather than the
                // AdManager2 application used for the item.
                final NativeVideoView nativeVideoView = new NativeVideoView(ContextHolder.getInstance().getApplication());
                overlayItem.setVideoView(nativeVideoView);
                // Each media event is logged and then passed to the item's video listener. The
                // listener is checked on every event because it may be attached after the item is
                // handed out.
                nativeVideoView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoCached() {
                        AppLogger.i(AdStrings.decode(new byte[]{}, 228), AdStrings.decode(new byte[]{}, 47));
                    }

                    @Override
                    public void onVideoStart() {
                        AppLogger.w(AdStrings.decode(new byte[]{}, 197), AdStrings.decode(new byte[]{}, 183));
                        // A start event sends onVideoLoad and then onVideoAdStartPlay, so the
                        // listener sees both in that order.
                        if (overlayItem.getVideoListener() != null) {
                            overlayItem.getVideoListener().onVideoLoad();
                            overlayItem.getVideoListener().onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        // The SDK's error code and message are passed on unchanged.
                        AppLogger.i(AdStrings.decode(new byte[]{}, 52), AdMessages.decode(new byte[]{}, 129) + vivoAdError.getCode() + AdMessages.decode(new byte[]{}, 110) + vivoAdError.getMsg());
                        if (overlayItem.getVideoListener() != null) {
                            overlayItem.getVideoListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                        }
                    }

                    @Override
                    public void onVideoCompletion() {
                        AppLogger.i(AdStrings.decode(new byte[]{}, 6), AdStrings.decode(new byte[]{}, 140));
                        if (overlayItem.getVideoListener() != null) {
                            overlayItem.getVideoListener().onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        AppLogger.w(AdMessages.decode(new byte[]{}, 78), AdMessages.decode(new byte[]{}, 21));
                        if (overlayItem.getVideoListener() != null) {
                            overlayItem.getVideoListener().onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoPlay() {
                        AppLogger.w(AdStrings.decode(new byte[]{}, 128), AdStrings.decode(new byte[]{}, 3));
                        if (overlayItem.getVideoListener() != null) {
                            // onVideoPlay is reported as a continue-play event, while the first
                            // start goes through onVideoStart.
                            overlayItem.getVideoListener().onVideoAdContinuePlay();
                        }
                    }
                });
                AppLogger.w(AdStrings.decode(new byte[]{}, 147), AdStrings.decode(new byte[]{}, 13) + this.val$adRequest.getErrorMessage());
                this.val$adRequest.onAdReady(overlayItem);
            }
        } else if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0) {
            this.val$adRequest.setError(AdStrings.decode(new byte[]{}, 214), AdMessages.decode(new byte[]{}, 192));
            return;
        } else {
            // This is the same count rule as the general path, with mode values of its own for the
            // image-only case.
            if (nativeResponse.getImgUrl().size() > 1) {
                overlayItem.setImageMode(AdMessages.decode(new byte[]{}, 13));
            } else if (nativeResponse.getImgUrl().size() == 1) {
                overlayItem.setImageMode(AdMessages.decode(new byte[]{}, 55));
            }
            overlayItem.setImages(nativeResponse.getImgUrl());
            AppLogger.w(AdMessages.decode(new byte[]{}, 223), AdMessages.decode(new byte[]{}, 18) + this.val$adRequest.getErrorMessage());
            this.val$adRequest.onAdReady(overlayItem);
        }
        // Reached only by paths that called onAdReady, including the general path's no-image case.
        // The key is the request's getErrorMessage value, the same value logged just before
        // onAdReady.
        this.this$0.mNativeBeans.put(this.val$adRequest.getErrorMessage(), overlayItem);
    }

    @Override
    public void onNoAD(AdError adError) {
        AppLogger.d(AdStrings.decode(new byte[]{}, 202), AdStrings.decode(new byte[]{}, 75) + adError.getErrorCode() + AdStrings.decode(new byte[]{}, 59) + adError.getErrorMsg());
        // The numeric error code is turned into a string by concatenation, and the second field is
        // passed empty.
        this.val$adRequest.setError(AdMessages.decode(new byte[]{}, 113), "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        AppLogger.d(AdMessages.decode(new byte[]{}, 254), AdMessages.decode(new byte[]{}, 226));
        // Clicks are only logged and reported to the request; the response argument is not read.
        this.val$adRequest.reportClick();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        AppLogger.d(AdStrings.decode(new byte[]{}, 172), AdMessages.decode(new byte[]{}, 73));
        // Impressions are reported to the request in the same way as clicks.
        this.val$adRequest.reportShow();
    }
}
