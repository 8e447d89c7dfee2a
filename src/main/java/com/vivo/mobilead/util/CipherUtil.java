package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Images bundled in the app's assets, under the names the card/list views use; the loading is AssetsTool's. */
public class CipherUtil {

    /**
     * Every method here loads from assets through AssetsTool and returns null when the asset is
     * missing or unreadable.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        return AssetsTool.getBitmap(context, name);
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        return AssetsTool.getBitmap(context, name);
    }

    public static Bitmap loadAssetBitmap(Context context, String name) {
        return AssetsTool.getBitmap(context, name);
    }

    /**
     * Null when the bitmap cannot be loaded, as with the bitmap methods.
     */
    public static Drawable loadDrawable(Context context, String name) {
        return AssetsTool.getDrawable(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return AssetsTool.getDrawable(context, name);
    }
}
