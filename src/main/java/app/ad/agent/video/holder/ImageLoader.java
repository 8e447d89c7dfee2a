/*
 * Gathers two listener interfaces that templates implement under their own method names. Each
 * interface maps ImageRequest's onBitmap and onError to those names through default methods, so an
 * instance can be passed straight to ImageRequest.load.
 */
package app.ad.agent.video.holder;

import android.graphics.Bitmap;

import app.ad.core.video.holder.ImageRequest;

/** The image-load callbacks of the ad templates, under the names they use; all are ImageRequest callbacks. */
public final class ImageLoader {
    private ImageLoader() {}

    /**
     * onBitmap goes to onImageLoaded and onError goes to onImageFailed, with the url and the
     * bitmap or error passed unchanged.
     */
    public interface AdImageListener extends ImageRequest.Callback {
        void onImageLoaded(String url, Bitmap bitmap);

        void onImageFailed(String url, String error);

        @Override
        default void onBitmap(String url, Bitmap bitmap) {
            onImageLoaded(url, bitmap);
        }

        @Override
        default void onError(String url, String error) {
            onImageFailed(url, error);
        }
    }

    /**
     * onBitmap goes to onBitmapReady and onError goes to onFailed.
     */
    public interface BitmapCallback extends ImageRequest.Callback {
        void onBitmapReady(String url, Bitmap bitmap);

        void onFailed(String url, String error);

        @Override
        default void onBitmap(String url, Bitmap bitmap) {
            onBitmapReady(url, bitmap);
        }

        @Override
        default void onError(String url, String error) {
            onFailed(url, error);
        }
    }
}
