package app.ad.video.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;

import ad.platform.core.common.AdInfo;
import app.ad.core.video.holder.ImageRequest;

/**
 * A loaded self-rendered (native) ad: the platform's response for one ad request, its ad type and,
 * for video material, the video view. It is a view so that the ad templates can draw it.
 */
public class NativeAdItem extends FrameLayout {
    private NativeResponse response;
    private String adType;
    private View videoView;
    private AdInfo request;
    private Bitmap bitmap;
    private AdCallbacks.AdListener adListener;

    /**
     * A null request is allowed; the ad type then stays null.
     */
    public NativeAdItem(Context context, AdInfo request) {
        super(context);
        this.request = request;
        // The type is read once here, so later changes to the request's type are not seen.
        this.adType = request != null ? request.getType() : null;
    }

    public NativeResponse getNativeResponse() {
        return response;
    }

    public void setResponse(NativeResponse response) {
        this.response = response;
    }

    public String getAdType() {
        return adType;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    /**
     * The text getters return null until setResponse is called, and again after close().
     */
    public String getTitle() {
        return response != null ? response.getTitle() : null;
    }

    public String getDesc() {
        return response != null ? response.getDesc() : null;
    }

    /**
     * getDescription and getBody are aliases of getDesc for templates that use those names.
     */
    public String getDescription() {
        return getDesc();
    }

    /** The native response carries no label; the templates fall back to the title. */
    public String getLabel() {
        return null;
    }

    public String getBody() {
        return getDesc();
    }

    /** The native response carries no button text; the templates fall back to their own. */
    public String getActionText() {
        return null;
    }

    /**
     * getButtonText and getButton alias getActionText, so they always return null too.
     */
    public String getButtonText() {
        return getActionText();
    }

    public String getButton() {
        return getActionText();
    }

    /** Image-load callback of the templates under its own names; an ImageRequest callback. */
    public interface ImageLoadCallback extends ImageRequest.Callback {
        /**
         * This forwards like ImageLoader's callbacks: ImageRequest's onBitmap and onError reach
         * onBitmapLoaded and onBitmapFailed.
         */
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onBitmapFailed(String url, String error);

        @Override
        default void onBitmap(String url, Bitmap bitmap) {
            onBitmapLoaded(url, bitmap);
        }

        @Override
        default void onError(String url, String error) {
            onBitmapFailed(url, error);
        }
    }

    /** The ad's main image url, else its icon url. */
    public String getImageUrl() {
        if (response == null) {
            return null;
        }
        // For example, image urls [a, b] give a. A null or empty list gives the icon url, which
        // may itself be null.
        return response.getImgUrl() != null && !response.getImgUrl().isEmpty() ? response.getImgUrl().get(0) : response.getIconUrl();
    }

    /** The ad image once a template has loaded it. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getImageBitmap() {
        return getBitmap();
    }

    /**
     * The bitmap is supplied from outside; this class never loads it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setListener(AdCallbacks.AdListener adListener) {
        this.adListener = adListener;
    }

    /** The ad request this item was loaded for. */
    public AdInfo getRequest() {
        return request;
    }

    /** Lets go of the loaded material once the ad is closed. */
    public void close() {
        // Clearing these fields drops references to the loaded material, so afterwards every
        // getter returns null except getAdType, which keeps its saved type.
        response = null;
        videoView = null;
        bitmap = null;
        adListener = null;
        request = null;
    }
}
