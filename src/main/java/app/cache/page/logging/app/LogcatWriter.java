/*
 * Writes entries to Android logcat under its own tag prefix joined to the caller's tag, and picks
 * the Log method by level. It writes while enabled, or whenever the prefix tag is loggable at that
 * level even if disabled. In the loggable case it prefixes the caller's location, read from the
 * stack trace.
 */
package app.cache.page.logging.app;

import android.util.Log;

import app.page.page.logging.logging.ByteTextDecoder;
import app.page.page.logging.logging.TextDecoder;

public class LogcatWriter implements LogWriter {

    public String tag = TextDecoder.decode(new byte[]{}, 16);
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void log(int level, String tag, String message, Throwable throwable) {

        boolean isLoggable = Log.isLoggable(this.tag, level);

        if (enabled || isLoggable) {
            if (isLoggable) {
                // Prefix the message with the calling class, method and line number.
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
                String className = stackTraceElement.getClassName();
                String method = stackTraceElement.getMethodName();
                int lineNumber = stackTraceElement.getLineNumber();
                // If the decoded separator is missing from the class name, lastIndexOf returns -1
                // and the full name is kept.
                message = className.substring(className.lastIndexOf(TextDecoder.decode(new byte[]{}, 223)) + 1)
                        + TextDecoder.decode(new byte[]{}, 139)
                        + method
                        + ByteTextDecoder.decode(new byte[]{94}, 1)
                        + lineNumber
                        + TextDecoder.decode(new byte[]{}, 51)
                        + message;
            }

            // isLoggable was checked against the prefix alone, not against this combined tag.
            String tag1 = this.tag + tag;
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag1, message, throwable);
                    break;
                case Log.DEBUG:
                    Log.d(tag1, message, throwable);
                    break;
                case Log.INFO:
                    Log.i(tag1, message, throwable);
                    break;
                case Log.WARN:
                    Log.w(tag1, message, throwable);
                    break;
                case Log.ERROR:
                    Log.e(tag1, message, throwable);
                    break;
                // Levels other than the five handled, such as Log.ASSERT, go to info and lose the
                // throwable.
                default:
                    Log.i(tag1, message);
                    break;

            }

        }

    }
}
