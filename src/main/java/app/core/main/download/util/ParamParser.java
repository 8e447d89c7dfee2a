package app.core.main.download.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads one query parameter of a link.
 */
public final class ParamParser {

    private ParamParser() {
    }

    /** The value of the named query parameter of the link, or the default when it has none. */
    public static String parse(String name, String url, String defValue) {
        // A null or empty link or name returns the default without parsing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return defValue;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? defValue : value;
        } catch (UnsupportedOperationException e) {
            return defValue;
        }
    }
}
