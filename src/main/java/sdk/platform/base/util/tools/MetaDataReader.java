package sdk.platform.base.util.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads values the app declares as meta-data in its manifest (SDK keys and the like).
 */
public final class MetaDataReader {

    private MetaDataReader() {
    }

    /** The meta-data value under the name, as text; "" when absent. */
    public static String read(Context context, String name) {
        // Null arguments give "" without touching the package manager.
        if (context == null || name == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // An app with no meta-data block at all counts as a missing key.
            Object value = meta == null ? null : meta.get(name);
            // Values that are not strings become text, e.g. an integer 42 gives "42" and a boolean
            // true gives "true".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
