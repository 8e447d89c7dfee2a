package app.cache.page.logging.app;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {

    public static ReentrantLock addResultListener = new ReentrantLock();
    public static volatile LogDispatcher attach;
    public LogcatWriter application;
    public LogWriter ad;

    private static final int chunkSize = 3000;

    public LogDispatcher() {
        application = new LogcatWriter();
    }

    public static LogDispatcher getInstance() {
        if (attach == null) {
            addResultListener.lock();
            if (attach == null) {
                attach = new LogDispatcher();
            }
            addResultListener.unlock();
        }
        return attach;
    }

    public void setEnabled(boolean enabled) {
        if (application != null) {
            application.setEnabled(enabled);
        }
    }


    public void log(int level, String tag, String message, Throwable throwable) {
        if (ad != null) {
            ad.log(level, tag, message, throwable);
        }

        if (application != null && !TextUtils.isEmpty(message)) {
            int len = message.length();
            // Long messages are split into pieces; the last piece takes the remainder.
            int countOfSub = len / chunkSize;
            if (countOfSub >= 1) {
                for (int i = 0; i < countOfSub; i++) {
                    String sub;
                    if (i == countOfSub - 1) {
                        sub = message.substring(chunkSize * i);
                    } else {
                        sub = message.substring(chunkSize * i, chunkSize * (i + 1));
                    }
                    application.log(level, tag, sub, throwable);
                }
            } else {
                application.log(level, tag, message, throwable);
            }
        }
    }


}
