package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** Outcome of one image request: a bitmap, gif bytes or gif file, or an error. */
public class ImageRequestInfo {
    /**
     * All fields start null, and nothing here makes them exclusive.
     */
    public Bitmap bitmap;
    public byte[] gifData;
    public File gifFile;
    public VivoAdError adError;
}
