package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Callbacks of ImageLoader. */
public interface ImageCallback {

    /** Result of one load: a bitmap, or the bytes / file of a gif, or an error. */
    interface Callback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        /**
         * Carries a gif as raw bytes, as the file it was stored in, or both.
         */
        void onBytesLoaded(String url, byte[] bytes, File file);

        void onError(VivoAdError error);
    }
}
