/*
 * Starts an asynchronous Glide bitmap load and reports the result or failure to a Callback,
 * together with the url.
 */
package app.ad.core.video.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads an ad image by url as a bitmap and reports it to a callback. */
public final class ImageRequest {
    private ImageRequest() {}

    public interface Callback {
        void onBitmap(String url, Bitmap bitmap);

        void onError(String url, String error);
    }

    public static void load(Context context, final String url, final Callback callback) {
        // Glide ties the request to the given context's lifecycle, so the callback may never fire
        // once that context is gone.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onBitmap(url, resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Each failure gives the same fixed text; Glide's error drawable is not passed on.
                callback.onError(url, "image load failed");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {}
        });
    }
}
