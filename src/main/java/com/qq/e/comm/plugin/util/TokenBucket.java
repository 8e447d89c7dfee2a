/*
 * Rate limiter that refills up to capacity tokens per minute on the elapsed-realtime clock and
 * spends one token per tryAcquire call. The fields are updated without synchronization. tokens is
 * a double, so partial refills build up across calls.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import obfuscation.runtime.runtime.strings.strings.StringDecoder;
import obfuscation.runtime.runtime.strings.strings.TextDecoder;

public final class TokenBucket {

    private final int capacity;
    private long lastTime = -1;
    private double tokens;

    public TokenBucket(int capaticy) {
        this.capacity = capaticy;
        this.tokens = capaticy;
    }

    public int getCapacity() {
        return capacity;
    }

    // 令牌不足时返回true
    public boolean tryAcquire() {
        boolean ret = false;
        long currentTime = SystemClock.elapsedRealtime();
        // The first call only records the time. It returns false and takes no token, so the bucket
        // starts full.
        if (lastTime == -1) {
            lastTime = currentTime;
        } else {
            long delta = currentTime - lastTime;
            lastTime = currentTime;
            // For example, with capacity 60 the rate is 0.001 tokens per ms, so a 500 ms gap adds
            // 0.5 tokens.
            double incrementalTokens = delta * (capacity / (double) (60 * 1000));

            Logger.debug(StringDecoder.decode(new byte[]{}, 94) + tokens + TextDecoder.decode(new byte[]{}, 249) + incrementalTokens, new Object[0]);
            this.tokens += incrementalTokens;
            if (this.tokens > capacity) {
                this.tokens = capacity;
            }
            // With fewer than one token the call is refused and the fraction is kept for later
            // calls.
            if (this.tokens < 1) {
                ret = true;
            } else {
                this.tokens--;
            }
        }
        return ret;
    }
}
