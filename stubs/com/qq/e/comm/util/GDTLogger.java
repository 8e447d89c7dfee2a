// Stand-in for an outside ad SDK's logger (no registry serves it).
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void w(String msg, Throwable t) {
        Log.w("gdt", String.valueOf(msg), t);
    }
}
