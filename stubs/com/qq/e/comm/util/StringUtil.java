// Stand-in for an outside ad SDK's string helper (no registry serves it).
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
