package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** Outcome of loading a cached resource: a bitmap, or bytes / file (gif), or an error. */
public class LoadResult {
    /**
     * All fields start null, and nothing here makes them exclusive.
     */
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
