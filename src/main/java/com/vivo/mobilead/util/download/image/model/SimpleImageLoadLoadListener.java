/*
 * No-op adapter for ImageLoadLoadListener: each of the three callbacks does nothing, so a subclass
 * overrides only the results it needs.
 */
package com.vivo.mobilead.util.download.image.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** An ImageLoadLoadListener with empty methods; override the ones needed. */
public class SimpleImageLoadLoadListener implements ImageLoadLoadListener {
    @Override
    public void onSuccess(String url, Bitmap bitmap) {
    }

    @Override
    public void onSuccess(String url, byte[] gifData, File gifFile) {
    }

    @Override
    public void onFail(VivoAdError error) {
    }
}
