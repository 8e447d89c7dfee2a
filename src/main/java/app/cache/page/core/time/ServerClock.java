package app.cache.page.core.time;

import android.os.SystemClock;

import app.ad.agent.video.log.AppLogger;
import app.cache.page.core.thread.BackgroundExecutor;
import app.page.page.core.core.Strings;

import java.util.Date;

public class ServerClock {
    public static ServerClock sharedInstance;

    public String[] listener = new String[]{};
    public static String cachedBitmap = "DNTimeUtils";

    public boolean addResultListener = false;
    public long attach;
    public long instance;

    public static ServerClock getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ServerClock();
        }

        return sharedInstance;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // Queries each configured server in turn and stores the first successful time offset.
    public void addResultListener() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient AdStrings = new SntpClient();
                for (String ResultListener: listener) {
                    if (AdStrings.check(ResultListener, 30000)) {
                        long serverSeconds = (AdStrings.baseTime() +
                                SystemClock.elapsedRealtime() - AdStrings.startTime()) / 1000;

                        AppLogger.info(cachedBitmap, Strings.resolve(new byte[]{}, 35) + serverSeconds);

                        instance = SystemClock.elapsedRealtime();
                        attach = System.currentTimeMillis() + AdStrings.getOffset();
                        addResultListener = true;
                        break;
                    }
                }
            }
        });
    }

    // Falls back to the device clock until a server time has been recorded.
    public Date now() {
        long elapsedRealtime = SystemClock.elapsedRealtime();

        if (instance == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        } else {
            return new Date(elapsedRealtime - instance + attach);
        }
    }
}
