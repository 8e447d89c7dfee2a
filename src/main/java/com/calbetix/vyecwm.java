/*
 * Declares static native entry points and relays events from Java to one registered listener.
 * dispatchEvent sends each (code, key, value) triple to the EventCallback most recently passed to
 * setEventCallback. That callback sits in a single static field shared by every caller. Register
 * it before events are dispatched; until then, events are only logged.
 */
package com.calbetix;

import app.core.common.util.text.StringDecoder;
import app.core.common.util.text.StringDecoder2;

public class vyecwm {

    public interface EventCallback {
        void onEvent(int code, String key, String value);
    }

    /**
     * One listener serves the whole process. setEventCallback replaces any earlier listener, and
     * passing null sends later dispatches to the log branch.
     */
    private static EventCallback eventCallback;

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    /**
     * Delivery is synchronous and runs on the caller's thread, so anything the callback throws
     * reaches the caller.
     */
    public static void dispatchEvent(int code, String key, String value) {
        if (eventCallback != null) {
            eventCallback.onEvent(code, key, value);
        } else {
            // With no listener registered, the event is dropped and only an error-level log line
            // is written.
            android.util.Log.e(StringDecoder.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 195));
        }
    }

    /**
     * These are declarations only. A native library that provides each symbol must be loaded
     * before the call, or the runtime throws UnsatisfiedLinkError.
     */
    public static native void BRXHiFENDepOPFnQ(String key);

    public static native void FMDMZvBdOpjZOZLn(String first, String second, String third, String fourth);

    public static native void LBfsfQ(int mode);

    public static native void QDVS();

    public static native void WmDLE();

    public static native void YDfdOwBeOhpe();

    public static native void Zxtxxcwr(int code, String value, int extra);

    public static native void bBSeFCSjvnCgGViWj();

    public static native void ffPIDNTBeZYxogVgEvo(String name);

    public static native void jGbtDGNVByQrHemKCL(String key, int value, float amount);

    public static native void pqQgcbckxHzJjbM(String key, String value, float amount);

    public static native void qogrTu();

    public static native void rjqYhUnFovf(String key, String value, float amount);

    public static native void sjGvXYGvfnBsyDkCMJV(String key, int value, float amount);

    public static native void tOkBDPvOKEvGeFriz();

    public static native void tgXAXhJnPxBIbrlL(String key, float value);

    public static native void wRIUEI(String key, int value, float amount);

    public static native void xjbXLUmsvfLMrHCvvU(String first, String second, String third, String fourth);

    public static native void yNmuILnEqMEcebpvWPUY(String key, String value);

}
