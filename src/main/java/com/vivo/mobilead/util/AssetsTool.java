/*
 * Loads bitmaps from the app's assets. getBitmap opens and decodes the named asset, and
 * getDrawable wraps that bitmap for the context's resources. Any failure is logged and gives null,
 * as do a null context or name, so callers must handle a missing image.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Images bundled in the app's assets. */
public class AssetsTool {

    public static Bitmap getBitmap(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            VADLog.e("AssetsTool", "getBitmap failed: " + name, e);
            return null;
        } finally {
            // The finally block closes the stream on both the success and failure paths; in is
            // still null if open threw.
            StreamUtility.closeQuietly(in);
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
