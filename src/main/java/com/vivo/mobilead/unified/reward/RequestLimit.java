package com.vivo.mobilead.unified.reward;

/** Process-wide lock so that only one reward video plays at a time; also keeps the last request time. */
public class RequestLimit {
    private static final RequestLimit INSTANCE = new RequestLimit();

    /**
     * Volatile, so a value set on one thread is seen by the next read on another.
     * RewardVideoActivity clears playing on every exit path.
     */
    private volatile boolean playing;
    private volatile long lastRequestTime;

    private RequestLimit() {
    }

    public static RequestLimit from() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
