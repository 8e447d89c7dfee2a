package app.cache.page.core.ads;

import android.content.Context;

/**
 * Looks up a stored config file by its relative path in the app's assets.
 */
public final class NativeAdHolder {

    public static String lookup(Context context, String path) {
        // Note the argument order: readAsset takes the path first and the context second.
        return AssetReader.readAsset(path, context);
    }

    private NativeAdHolder() {
    }
}
