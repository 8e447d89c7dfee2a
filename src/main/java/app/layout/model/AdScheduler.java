/*
 * Decides when to show ads and schedules them, using a remotely switched flag, stored counters and
 * limits from the shared AdSettings.config. shouldRun gates a request through the flag, isEnabled
 * and canRun, plus a percentage roll taken from config records, with cache entries as fallback.
 * scheduleAd counts the request with bump, then derives a delay in seconds from slot values
 * (getTotal) or record values (getIndex, falling back to getCachedValue). It then posts
 * AdPresenter.show. saveDate zeroes a stored counter whenever the formatted current date changes,
 * and init loads the flag and registers a listener that refreshes it.
 */
package app.layout.model;

import com.kz.tracker.TrackerHub;
import com.remote.RemoteSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import app.ad.ad.agent.agent.StringDecoder;
import app.ad.ad.agent.agent.TextDecoder;
import app.layout.ad.ad.agent.AdEvent;
import app.layout.ad.ad.agent.AdHandler;
import app.layout.ad.ad.agent.AdKind;
import com.invjns.ConfigStore;
import app.ad.agent.video.log.AppLogger;
import app.layout.ad.agent.model.Scheduler;
import app.layout.agent.ad.AdPresenter;
import app.layout.model.app.AdRecord;

public class AdScheduler
{
    /**
     * Global gate checked first by shouldRun; true from class load until init or the listener
     * overwrites it with a remote setting.
     */
    public static boolean timer;

    static {
        AdScheduler.timer = true;
        TextDecoder.decode(new byte[0], 82);
        TextDecoder.decode(new byte[0], 171);
        StringDecoder.decode(new byte[0], 123);
        TextDecoder.decode(new byte[0], 189);
        TextDecoder.decode(new byte[0], 149);
    }

    /**
     * Sends one tracker event whose map holds two entries: the number as a string and the given
     * text.
     */
    public static void logEvent(final int n, final String s) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(TextDecoder.decode(new byte[0], 248), "" + n);
        hashMap.put(TextDecoder.decode(new byte[0], 104), s);
        TrackerHub.getInstance().event(AdHandler.getInstance().getContext(), StringDecoder.decode(new byte[0], 192), hashMap);
    }

    /**
     * Gives the percentage used by shouldRun: a record's value for key s, or the cache value for
     * s2 when the record is missing or holds -1; 0 if there is no config or no records.
     */
    public static int findOffset(final String s, final String s2) {
        final AdRecord config = AdSettings.config;
        if (config == null || config.records.size() <= 0) {
            return 0;
        }
        if (AdSettings.config.records.containsKey(s)) {
            final int value = AdSettings.config.records.get(s).value;
            return (value == -1) ? getRecordValue(s2) : value;
        }
        return getRecordValue(s2);
    }

    /**
     * True only while a stored counter is below the config total, for example 3 < 5; a missing
     * config logs and yields false.
     */
    public static boolean isEnabled() {
        final AdRecord config = AdSettings.config;
        if (config == null) {
            AppLogger.log(AdSettings.TAG2, TextDecoder.decode(new byte[0], 200));
            return false;
        }
        AppLogger.log(AdSettings.TAG2, TextDecoder.decode(new byte[0], 200) + ConfigStore.getInt(StringDecoder.decode(new byte[0], 213), 0) + StringDecoder.decode(new byte[0], 231) + AdSettings.config.getTotal());
        return ConfigStore.getInt(StringDecoder.decode(new byte[0], 118), 0) < AdSettings.config.getTotal();
    }

    /**
     * Picks the primary or secondary number of the record for s according to selector s3; with no
     * records or no match it defers to the cache entry for s2, and with no config it gives 0.
     */
    public static int getIndex(final String s, final String s2, final String s3) {
        final AdRecord config = AdSettings.config;
        if (config != null) {
            if (config.records.size() > 0) {
                if (AdSettings.config.records.containsKey(s)) {
                    final AdRecord.Item item = AdSettings.config.records.get(s);
                    if (s3.equals(TextDecoder.decode(new byte[0], 186))) {
                        return item.primary;
                    }
                    return item.secondary;
                }
                else {
                    return getCachedValue(s2, s3);
                }
            }
            else {
                return getCachedValue(s2, s3);
            }
        }
        else {
            return 0;
        }
    }

    /**
     * When b is true only the flag and both count checks decide; otherwise a roll from 0 to 99
     * must also fall below the offset. Offset 30 passes 30 of 100 rolls, 0 never passes, and 100
     * or more always passes.
     */
    public static boolean shouldRun(final boolean b, final String s, final String s2) {
        boolean result = false;
        if (b) {
            // Short-circuit order means isEnabled and canRun, with their logging, run only while
            // the flag is set.
            if (AdScheduler.timer && isEnabled() && canRun()) {
                result = true;
            }
            return result;
        }
        final int nextInt = new Random().nextInt(100);
        final int offset = findOffset(s, s2);
        final String tag2 = AdSettings.TAG2;
        final StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode(new byte[0], 14));
        sb.append(offset);
        sb.append(StringDecoder.decode(new byte[0], 146));
        sb.append(nextInt);
        AppLogger.log(tag2, sb.toString());
        if (AdScheduler.timer && isEnabled() && canRun() && nextInt < offset) {
            result = true;
        }
        return result;
    }

    /**
     * Second cap: a stored counter must stay below config.getLimit(), for example 9 < 10 passes
     * and 10 < 10 fails.
     */
    public static boolean canRun() {
        final AdRecord config = AdSettings.config;
        if (config == null) {
            AppLogger.log(AdSettings.TAG2, StringDecoder.decode(new byte[0], 40));
            return false;
        }
        AppLogger.log(AdSettings.TAG2, TextDecoder.decode(new byte[0], 26) + ConfigStore.getInt(TextDecoder.decode(new byte[0], 241), 0) + TextDecoder.decode(new byte[0], 234) + AdSettings.config.getLimit());
        return ConfigStore.getInt(StringDecoder.decode(new byte[0], 15), 0) < AdSettings.config.getLimit();
    }

    /**
     * Only the first argument and selector s3 matter here: s picks the first or second slot by
     * name, and s3 picks its primary or secondary field. An unknown name or a null slot gives 0.
     */
    public static int getTotal(final String s, final String s2, final String s3) {
        final AdRecord config = AdSettings.config;
        if (config != null) {
            AdRecord.Slot second = null;
            if (config.getFirst() != null && TextDecoder.decode(new byte[0], 193).equals(s)) {
                second = AdSettings.config.getFirst();
            }
            else if (AdSettings.config.getSecond() != null && StringDecoder.decode(new byte[0], 84).equals(s)) {
                second = AdSettings.config.getSecond();
            }
            if (second == null) {
                return 0;
            }
            if (s3.equals(TextDecoder.decode(new byte[0], 21))) {
                return second.primary;
            }
            return second.secondary;
        }
        else {
            return 0;
        }
    }

    /**
     * Counts the request before anything else, so the counters grow even if the delayed show never
     * happens.
     */
    public static void scheduleAd(final int n, final String s, final String s2) {
        bump();
        int baseDelay;
        int spread;
        // Named placements read slot values from getTotal; all others read per-key record values
        // through getIndex.
        if (isSpecial(s)) {
            final int total = getTotal(s, s2, StringDecoder.decode(new byte[0], 36));
            final int total2 = getTotal(s, s2, TextDecoder.decode(new byte[0], 111));
            baseDelay = getTotal(s, s2, StringDecoder.decode(new byte[0], 223));
            // Spread is the difference of the first two values, so it is negative when the second
            // exceeds the first.
            spread = total - total2;
        }
        else {
            final int index = getIndex(s, s2, StringDecoder.decode(new byte[0], 126));
            final int index2 = getIndex(s, s2, TextDecoder.decode(new byte[0], 91));
            baseDelay = getIndex(s, s2, StringDecoder.decode(new byte[0], 195));
            spread = index - index2;
        }
        final Random random = new Random();
        int bound;
        // Random.nextInt rejects a bound of zero or less, so a non-positive spread becomes 1 and
        // adds nothing. With base 10, values 40 and 10, the spread is 30 and the delay falls in
        // 10..39 seconds.
        if (spread > 0) {
            bound = spread;
        }
        else {
            bound = 1;
        }
        // delay in seconds: base value plus a random part of the spread
        final int delay = baseDelay + random.nextInt(bound);
        AppLogger.log(AdSettings.TAG2, TextDecoder.decode(new byte[0], 30) + delay);
        // Posts a one-shot task after delay*1000 milliseconds that shows ad n through the
        // presenter.
        Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdPresenter.getInstance().show(n);
            }
        }, delay * 1000);
    }

    /**
     * Runs the reset only when the formatted current date differs from the stored string, so
     * repeated calls on the same date do nothing.
     */
    public static void saveDate() {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextDecoder.decode(new byte[0], 229));
        if (!simpleDateFormat.format(new Date()).equals(ConfigStore.getString(StringDecoder.decode(new byte[0], 150), ""))) {
            final String tag2 = AdSettings.TAG2;
            final StringBuilder sb = new StringBuilder();
            sb.append(AdSettings.TAG2);
            sb.append(TextDecoder.decode(new byte[0], 179));
            sb.append(ConfigStore.getInt(StringDecoder.decode(new byte[0], 248), 0));
            AppLogger.info(tag2, sb.toString());
            // Zeroes a stored counter and saves the new formatted date so the next comparison
            // matches.
            ConfigStore.putInt(StringDecoder.decode(new byte[0], 117), 0);
            ConfigStore.putString(StringDecoder.decode(new byte[0], 217), simpleDateFormat.format(new Date()));
            final String tag3 = AdSettings.TAG2;
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(AdSettings.TAG2);
            sb2.append(TextDecoder.decode(new byte[0], 115));
            AppLogger.info(tag3, sb2.toString());
        }
    }

    /**
     * Returns 0 unless config, its cache and a cache entry for s all exist; s2 chooses primary or
     * secondary, the same way as getIndex.
     */
    public static int getCachedValue(final String s, final String s2) {
        final AdRecord config = AdSettings.config;
        if (config == null || config.getCache() == null || AdSettings.config.getCache().records.size() <= 0 || !AdSettings.config.getCache().records.containsKey(s)) {
            return 0;
        }
        final AdRecord.Entry entry = AdSettings.config.getCache().records.get(s);
        if (s2.equals(TextDecoder.decode(new byte[0], 80))) {
            return entry.primary;
        }
        return entry.secondary;
    }

    /**
     * Reads two stored counters, each defaulting to 0, and writes each back plus one; only the
     * first new value is logged.
     */
    public static void bump() {
        final int firstCount = ConfigStore.getInt(TextDecoder.decode(new byte[0], 120), 0);
        final int secondCount = ConfigStore.getInt(TextDecoder.decode(new byte[0], 11), 0);
        ConfigStore.putInt(StringDecoder.decode(new byte[0], 108), firstCount + 1);
        ConfigStore.putInt(StringDecoder.decode(new byte[0], 190), secondCount + 1);
        final String tag = AdSettings.TAG2;
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[0], 176));
        sb.append(firstCount + 1);
        AppLogger.log(tag, sb.toString());
    }

    /**
     * Matches s against two fixed names; the result chooses between the slot path and the record
     * path in scheduleAd.
     */
    public static boolean isSpecial(final String s) {
        return StringDecoder.decode(new byte[0], 230).equals(s) || TextDecoder.decode(new byte[0], 8).equals(s);
    }

    /**
     * Sets the flag from a remote setting and returns it. The listener re-reads the setting only
     * when both the event and the kind are MAIN, so later state can differ from this return value.
     */
    public static boolean init() {
        boolean enabled = false;
        AdScheduler.timer = RemoteSettings.fetchSetting(TextDecoder.decode(new byte[0], 40)).equals(StringDecoder.decode(new byte[0], 189));
        AdHandler.getInstance().setListener(new AdHandler.Listener() {
            @Override
            public void onEvent(final AdEvent adEvent, final AdKind adKind) {
                if (adEvent == AdEvent.MAIN && adKind == AdKind.MAIN) {
                    AdScheduler.timer = RemoteSettings.fetchSetting(StringDecoder.decode(new byte[0], 20)).equals(StringDecoder.decode(new byte[0], 37));
                    final String tag = AdSettings.TAG2;
                    String s;
                    if (AdScheduler.timer) {
                        s = TextDecoder.decode(new byte[0], 252);
                    }
                    else {
                        s = TextDecoder.decode(new byte[0], 233);
                    }
                    AppLogger.log(tag, s);
                }
            }
        });
        final String tag = AdSettings.TAG2;
        String s;
        if (timer) {
            s = StringDecoder.decode(new byte[0], 128);
        }
        else {
            s = StringDecoder.decode(new byte[0], 229);
        }
        AppLogger.log(tag, s);
        if (AdScheduler.timer) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Same guard chain as getCachedValue, but returns the entry's single value; this is the
     * fallback percentage for findOffset.
     */
    public static int getRecordValue(final String s) {
        final AdRecord config = AdSettings.config;
        if (config == null || config.getCache() == null || AdSettings.config.getCache().records.size() <= 0 || !AdSettings.config.getCache().records.containsKey(s)) {
            return 0;
        }
        return AdSettings.config.getCache().records.get(s).value;
    }
}
