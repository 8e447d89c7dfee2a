package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.DynamicInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Readies the dynamic style of an ad for the screen orientation: picks the template of that direction and puts it
 * into the resource cache. Yields the view built from it, or null when none can be built (the ad then shows in its
 * standard layout).
 */
public class StyleRequestTask implements Callable<DynamicInfo> {
    private ADItemData adItemData;
    private int orientation = StyleData.PORTRAIT;

    public static StyleRequestTask build() {
        return new StyleRequestTask();
    }

    public StyleRequestTask setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    /** The screen orientation, as in {@code Configuration.orientation} (1 portrait, 2 landscape). */
    public StyleRequestTask setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public DynamicInfo call() {
        // No ad or no style data yields null, and the ad keeps its standard layout.
        StyleData styleData = adItemData == null ? null : adItemData.getStyleData();
        if (styleData == null) {
            return null;
        }
        // Any orientation value other than landscape counts as portrait.
        int direction = orientation == StyleData.LANDSCAPE ? StyleData.LANDSCAPE : StyleData.PORTRAIT;
        styleData.setStyleDirection(direction);
        String url = styleData.getUrl();
        // The match and load flags are written on the style data even when nothing is fetched.
        styleData.setDirectionMatch(!TextUtils.isEmpty(url));
        if (TextUtils.isEmpty(url)) {
            styleData.setLoadSuccess(false);
            return null;
        }
        styleData.setLoadSuccess(fetchTemplate(url));
        // no template renderer is bundled in this build, so no dynamic view is built
        return null;
    }

    private boolean fetchTemplate(String url) {
        ResourceCache cache = ResourceCache.getInstance();
        // A template already in the cache counts as loaded, with no network request.
        if (cache.getFile(url) != null) {
            return true;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read may each wait at most 5 seconds (5000 ms).
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                return cache.putToMainCache(url, in);
            }
        } catch (Exception e) {
            return false;
        } finally {
            // Runs after success, a non-200 response and exceptions alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
