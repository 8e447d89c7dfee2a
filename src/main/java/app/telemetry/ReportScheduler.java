package app.telemetry;

import android.text.TextUtils;

import com.device.DeviceInfo;
import com.reyun.tracking.sdk.Tracking;

import sdk.platform.base.util.task.TaskTimer;

/**
 * Fetches the tracking SDK's device id once the SDK has had time to make it, and keeps it.
 */
public class ReportScheduler {

    private static final long WAIT_MS = 6000L;

    public void scheduleDeviceIdFetch() {
        TaskTimer.getTimer().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(WAIT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                String id = Tracking.getDeviceId();
                if (!TextUtils.isEmpty(id)) {
                    DeviceInfo.saveCacheEntry(DeviceInfo.KEY_STRING4, id);
                }
            }
        });
    }
}
