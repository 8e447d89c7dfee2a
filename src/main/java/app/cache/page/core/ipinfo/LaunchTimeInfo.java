/*
 * Records launch timestamps in PrefsStore during init and keeps them in public fields. The two
 * elapsed methods measure from these fields, so their results depend on init having run first.
 */
package app.cache.page.core.ipinfo;

import app.cache.page.core.base.Base;
import app.cache.page.core.util.PrefsStore;
import app.page.page.core.core.Strings;
import app.page.page.core.core.Texts;

public class LaunchTimeInfo extends Base {

    public long launchTime;
    public long firstLaunchTime;

    public static LaunchTimeInfo getInstance() {
        return (LaunchTimeInfo) Base.getInstance(LaunchTimeInfo.class);
    }

    @Override
    public void init() {
        long currentTime = System.currentTimeMillis();
        // The first launch time is stored only once
        firstLaunchTime = PrefsStore.getLong(Texts.decode(new byte[]{}, 206), 0);
        // Zero is the default for a missing entry, so in that case the current time is written and
        // used as the first launch time.
        if (0 == firstLaunchTime) {
            PrefsStore.putLong(Strings.decode(new byte[]{}, 154), currentTime);
            firstLaunchTime = currentTime;
        }

        long lastLaunchTime = PrefsStore.getLong(Texts.decode(new byte[]{}, 133), 0);
        int sign = 0L < lastLaunchTime ? -1 : 0L == lastLaunchTime ? 0 : 1;

        // Written on every init, so each run replaces the value from the previous one.
        PrefsStore.putLong(Strings.decode(new byte[]{}, 143), currentTime);
        launchTime = currentTime;
    }

    public long elapsedMillis() {
        long currentTime = System.currentTimeMillis();
        // Clamps to 0 when the clock is at or before firstLaunchTime, for example after the system
        // clock has been set back.
        return (currentTime > firstLaunchTime ? currentTime - firstLaunchTime : 0);
    }

    public int elapsedSeconds() {
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: 2,999 ms since launch gives 2 seconds.
        return (int) ((currentTime > launchTime ? currentTime - launchTime : 0) / 1000);
    }
}
