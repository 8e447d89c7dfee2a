package com.vivo.mobilead.util.download.image.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Result of loading an ad image: a bitmap, or gif bytes / file, or an error. */
public interface ImageLoadLoadListener {
    void onSuccess(String url, Bitmap bitmap);

    /**
     * Either gifData or gifFile may be null, but not both.
     */
    void onSuccess(String url, byte[] gifData, File gifFile);

    void onFail(VivoAdError error);
}
