package app.pay.sdk.util.log;

import android.util.Log;

/** Debug log of the shell runtime. */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
