/*
 * Reads the process name from /proc and pairs it with the pid. Any read failure leaves the name
 * empty, giving for example "1234:".
 */
package com.qq.e.comm.plugin.process;

import android.os.Process;
import java.io.FileInputStream;

public class ProcessInfoUtil {
    // The current process as "pid:name" (name read from /proc/self/cmdline).
    public static String getInfo() {
        String name = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            // Only the first 256 bytes are read. cmdline ends the name with a NUL, so the copy
            // stops at the first zero byte or at n.
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) len++;
            name = new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            // name stays empty
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return Process.myPid() + ":" + name;
    }
}
