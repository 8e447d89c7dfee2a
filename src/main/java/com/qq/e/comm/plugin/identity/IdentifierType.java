/*
 * Each constant holds a reader that the constructor wraps, so getReader returns a reader that
 * turns any runtime failure into null. The two telephony readers share the telephony helper.
 */
package com.qq.e.comm.plugin.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

// Device identifiers the plug-in may read; each one comes with a reader (null when unavailable or not permitted).
public enum IdentifierType {
    ANDROIDID(new Reader() {
        @Override
        public String read(Context context) {
            return context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }),
    IMSI(new Reader() {
        @SuppressLint({"MissingPermission", "HardwareIds"})
        @Override
        public String read(Context context) {
            // This is null when the context is null or has no telephony service.
            TelephonyManager tm = telephony(context);
            return tm == null ? null : tm.getSubscriberId();
        }
    }),
    IMEI(new Reader() {
        @SuppressLint({"MissingPermission", "HardwareIds"})
        @Override
        public String read(Context context) {
            TelephonyManager tm = telephony(context);
            return tm == null ? null : tm.getDeviceId();
        }
    });

    public interface Reader {
        String read(Context context);
    }

    private final Reader reader;

    /**
     * The raw reader is kept only inside this wrapper, so callers never reach it directly.
     */
    IdentifierType(final Reader reader) {
        this.reader = new Reader() {
            @Override
            public String read(Context context) {
                try {
                    return reader.read(context);
                } catch (RuntimeException e) {
                    // This catches, for example, a SecurityException from a missing permission,
                    // which would otherwise reach the caller. Reader.read declares no checked
                    // exceptions, so runtime ones are all that can arise.
                    return null;
                }
            }
        };
    }

    public Reader getReader() {
        return reader;
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
