/*
 * Carries an event's numeric type and its action, the landing URL listeners match on, built
 * directly or read from two extras of a broadcast Intent.
 */
package com.vivo.mobilead.util.cache;

import android.content.Intent;

import strings.decoder.decoder.impl.impl.StringDecoder;

/**
 * 缓存事件
 */
public class CacheEvent {
    public String action;
    public int type;

    public CacheEvent(int type, String action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    /**
     * A null intent leaves type 0 and a null action, which the dispatcher ignores; a missing type
     * extra also yields 0.
     */
    public CacheEvent(Intent data) {
        if (data != null) {
            type = data.getIntExtra(StringDecoder.client(new byte[]{}, 187), 0);
            action = data.getStringExtra(StringDecoder.client(new byte[]{}, 205));
        }
    }
}
