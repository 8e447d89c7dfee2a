/*
 * Keeps an app-wide clock that follows network time. sync runs an SNTP query on a background
 * executor and records the server-corrected wall time together with the monotonic elapsed time at
 * that moment. now adds the elapsed time since that point to the recorded server time, so later
 * changes to the device clock do not shift it.
 */
package app.cache.page.core.time;

import android.os.SystemClock;

import app.ad.agent.video.log.AppLogger;
import app.cache.page.core.thread.BackgroundExecutor;
import app.page.page.core.core.Strings;

import java.util.Date;

public class ServerClock {
    public static ServerClock sharedInstance;

    /**
     * Empty by default, so sync finds nothing to query until servers are assigned.
     */
    public String[] servers = new String[]{};
    public static String TAG = "DNTimeUtils";

    public boolean synced = false;
    public long syncedServerTime;
    public long syncedElapsedRealtime;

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
    public void sync() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                for (String server: servers) {
                    if (client.check(server, 30000)) {
                        // This seconds value is only logged; the stored time comes from getOffset
                        // below.
                        long serverSeconds = (client.baseTime() +
                                SystemClock.elapsedRealtime() - client.startTime()) / 1000;

                        AppLogger.info(TAG, Strings.resolve(new byte[]{}, 35) + serverSeconds);

                        // Both values are recorded as a pair so that now can measure elapsed time
                        // from this point.
                        syncedElapsedRealtime = SystemClock.elapsedRealtime();
                        syncedServerTime = System.currentTimeMillis() + client.getOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

    // Falls back to the device clock until a server time has been recorded.
    public Date now() {
        long elapsedRealtime = SystemClock.elapsedRealtime();

        if (syncedElapsedRealtime == 0) {
            // The two elapsedRealtime readings nearly cancel, leaving about currentTimeMillis.
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        } else {
            // Example: with syncedElapsedRealtime 10000 and syncedServerTime 1000000, a reading of
            // 12500 gives 1002500 ms.
            return new Date(elapsedRealtime - syncedElapsedRealtime + syncedServerTime);
        }
    }
}
