/*
 * Cuts a string to a width in full-width units and measures strings on a similar scale, where each
 * character counts as 1 or as 0.5. getSubString first compares the limit with length, then adds
 * character widths one by one until the limit would be passed.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2;

public class SubString {

    private static final String ENCODE = null;

    /**
     * 截取广告展示问题
     */
    public static String getSubString(String str, int length) {
        try {
            if (TextUtils.isEmpty(str) || length < 1) {
                return "";
            }
            // Returns the whole string when its rounded width fits. For example, "ab中" measures
            // 0.5 + 0.5 + 1 = 2, so any length of 2 or more returns it unchanged.
            if (length > length(str)) {
                return str;
            }
            StringBuffer registLetter = new StringBuffer();
            double sum = 0;
            for (char c : str.toCharArray()) {
                // A character whose encoding in the decoded charset takes 3 bytes counts 1, and
                // any other counts 0.5. For "abcd" with length 1, a gives 0.5, b gives 1.0, and c
                // would give 1.5, which stops the loop, so "ab" is returned.
                sum += String.valueOf(c)
                        .getBytes(
                                StringDecoder2.decode(new byte[]{},
                                        177)).length
                        == 3 ? 1 : 0.5;
                if (sum <= length) {
                    registLetter.append(c);
                } else {
                    break;
                }
            }
            return registLetter.toString();
        } catch (Exception e) {
            // If measuring throws, for instance on an unsupported charset name, the string is cut
            // to its first length chars, or returned whole if it is not longer.
            e.printStackTrace();
            //如果出错截取前length个字符
            if (str.length() > length) {
                return str.substring(0, length);
            }
        }
        return str;
    }

    /**
     * 判断是否是ASCII字符
     */
    private static boolean isLetter(char ch) {
        // True only for chars below 128, since integer division by 128 gives 0 only there.
        return ch / 128 == 0;
    }

    /**
     * 获取字符串的字节长度
     *
     * @param value 要获取长度的字符串
     *
     * @return 字符串的长度
     */
    public static double length(String value) {
        double valueLength = 0;
        if (value == null) {
            return valueLength;
        }
        char[] chars = value.toCharArray();
        for (char c : chars) {
            valueLength += isLetter(c) ? 0.5 : 1;
        }
        // Rounds up, so one ASCII character measures 1, not 0.5.
        return Math.ceil(valueLength);
    }
}
