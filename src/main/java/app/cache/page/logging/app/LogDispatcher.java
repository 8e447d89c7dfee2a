/*
 * Sends each log call to an optional extra writer and to a logcat writer, through one shared
 * instance that is created lazily under a lock with a double null check. The extra writer gets the
 * whole message, even when it is empty. Logcat gets the text in fixed-size pieces so that long
 * messages are spread over several calls.
 */
package app.cache.page.logging.app;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {

    public static ReentrantLock lock = new ReentrantLock();
    public static volatile LogDispatcher instance;
    public LogcatWriter logcatWriter;
    public LogWriter extraWriter;

    /**
     * A message shorter than this reaches logcat in one call. Otherwise the final piece can hold
     * up to twice this length, less one character.
     */
    private static final int chunkSize = 3000;

    public LogDispatcher() {
        logcatWriter = new LogcatWriter();
    }

    public static LogDispatcher getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (logcatWriter != null) {
            logcatWriter.setEnabled(enabled);
        }
    }


    public void log(int level, String tag, String message, Throwable throwable) {
        // This field is never set here, so it stays null until outside code assigns it.
        if (extraWriter != null) {
            extraWriter.log(level, tag, message, throwable);
        }

        if (logcatWriter != null && !TextUtils.isEmpty(message)) {
            int len = message.length();
            // Long messages are split into pieces; the last piece takes the remainder.
            int countOfSub = len / chunkSize;
            // For a 7000-character message, countOfSub is 2: piece 0 covers 0 to 3000 and piece 1
            // covers 3000 to the end, which is 4000 characters. A 2999-character message gives 0
            // and is logged whole.
            if (countOfSub >= 1) {
                for (int i = 0; i < countOfSub; i++) {
                    String sub;
                    if (i == countOfSub - 1) {
                        sub = message.substring(chunkSize * i);
                    } else {
                        sub = message.substring(chunkSize * i, chunkSize * (i + 1));
                    }
                    logcatWriter.log(level, tag, sub, throwable);
                }
            } else {
                logcatWriter.log(level, tag, message, throwable);
            }
        }
    }


}
