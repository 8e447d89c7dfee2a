/*
 * Masks a string for display, choosing a layout by which PluginValidator check accepts it. A value
 * that passes the package-name check keeps part of its first split segment plus the whole second
 * segment. A key-valid value loses a fixed middle range. Anything else keeps a short prefix and
 * its last character. Null or empty input returns an empty string.
 */
package com.vivo.sdkplugin.registry;

import android.text.TextUtils;

import com.vivo.sdkplugin.registry.validate.PluginValidator;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class PhoneMasker {
    // Hides the middle of the value, leaving only a few leading and trailing characters visible.
    public static String maskPhone(String str) {
        String empty = "";
        if (TextUtils.isEmpty(str)) {
            return empty;
        }
        int i = 0;
        if (PluginValidator.isValidPackageName(str)) {
            String[] split = str.split(StringDecoder2.decode(new byte[]{-74}, 246));
            // The split must yield at least two parts, since split[1] is appended below.
            int length = split[0].length();
            StringBuilder sb = new StringBuilder();
            if (length <= 3) {
                return str;
            }
            // The prefix length is the segment length minus three, capped at four: a 5-character
            // segment keeps 2 characters, a 10-character one keeps 4.
            if (length - 3 > 4) {
                i = 4;
            } else {
                i = length - 3;
            }
            sb.append(split[0].substring(0, i));
            sb.append(StringDecoder2.decode(new byte[]{}, 30));
            sb.append(split[0].substring(split[0].length() - 1));
            sb.append(StringDecoder2.decode(new byte[]{-112}, 208));
            sb.append(split[1]);
            return sb.toString();
        }
        if (PluginValidator.isValidKey(str)) {
            StringBuilder sb = new StringBuilder();
            // Keeps indices 0–2 and everything from index 7, so positions 3–6 are replaced. This
            // requires at least 7 characters.
            sb.append(str.substring(0, 3));
            sb.append(StringDecoder.decode(new byte[]{}, 17));
            sb.append(str.substring(7));
            return sb.toString();
        }
        int length = str.length();
        // Same cap as above: a 6-character value keeps 3 leading characters plus the last one, and
        // a 12-character value keeps 4 plus the last one.
        if (length > 3) {
            StringBuilder sb = new StringBuilder();
            if (length - 3 > 4) {
                i = 4;
            } else {
                i = length - 3;
            }
            sb.append(str.substring(0, i));
            sb.append(StringDecoder.decode(new byte[]{}, 166));
            sb.append(str.substring(str.length() - 1));
            return sb.toString();
        } else if (length == 3) {
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, 1));
            sb.append(StringDecoder.decode(new byte[]{}, 143));
            sb.append(str.substring(str.length() - 1));
            return sb.toString();
        } else if (length != 2) {
            return str;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, 1));
            sb.append(StringDecoder.decode(new byte[]{}, 149));
            return sb.toString();
        }
    }
}
