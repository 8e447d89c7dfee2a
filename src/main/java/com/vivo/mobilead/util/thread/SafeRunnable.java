/*
 * Base class for tasks whose failures must not escape the thread: run() delegates to safelyRun()
 * and turns any Throwable, errors included, into a warning log of its message.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VOpenLog;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;

public abstract class SafeRunnable implements Runnable {
    public static final String TAG = null;

    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            StringBuilder sb = new StringBuilder();
            // getMessage may return null, in which case StringBuilder.append writes the text
            // "null".
            sb.append(t.getMessage());
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 86), sb.toString());
        }
    }
}
