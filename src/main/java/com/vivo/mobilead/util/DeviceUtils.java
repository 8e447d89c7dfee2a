/*
 * Static checks that match the device maker by comparing Build.MANUFACTURER, Build.BRAND and, in
 * one check, Build.DISPLAY against strings taken from StringDecoder and StringDecoder2. Several
 * checks also test whether a system property is non-empty through getSystemProperty. That method
 * turns every lookup failure into "", so callers only test for emptiness. No state is kept, and
 * every call reads the Build fields again.
 */
package com.vivo.mobilead.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

public final class DeviceUtils {

    // Reads a system property by reflection; returns "" when it is missing or the lookup fails
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            // The properties class and its two-String method are found by name at runtime; a
            // missing class or method, or a failing invoke, all end in the catch below.
            Class spClz = Class.forName(StringDecoder.decode(new byte[]{}, 58));
            Method method = spClz.getMethod(StringDecoder.decode(new byte[]{}, 2), String.class,
                    String.class);
            value = (String) method.invoke(spClz, key, defaultValue);
        } catch (Exception e) {
            // Logger.log prints only when logging is enabled, so by default a failed lookup leaves
            // no trace.
            Logger.log(StringDecoder.decode(new byte[]{}, 162) + e);
        }
        // A null result from the invoked method is also mapped to "", even when a non-empty
        // defaultValue was passed.
        return value != null ? value : "";
    }

    public static boolean isVendorOne() {
        String m = StringDecoder.decode(new byte[]{}, 1);//manufacturer
        String b = StringDecoder.decode(new byte[]{}, 137);//brand
        // True if either field matches, ignoring case.
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND
                .equalsIgnoreCase(b)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorTwo() {
        String m = StringDecoder.decode(new byte[]{}, 36);//manufacturer
        String b = StringDecoder.decode(new byte[]{}, 236);//brand
        String b_1 = StringDecoder2.decode(new byte[]{}, 229);//brand
        // Written in negated form: false only when none of the three values match, which is the
        // same as an OR of the matches.
        if (!Build.MANUFACTURER.equalsIgnoreCase(m) && !Build.BRAND.equalsIgnoreCase(b) && !Build.BRAND.equalsIgnoreCase(b_1)) {
            return false;
        }
        return true;
    }

    public static boolean isVendorThree() {
        String m = StringDecoder.decode(new byte[]{}, 234);//manufacturer
        String b_1 = StringDecoder.decode(new byte[]{}, 227);//brand
        String b_2 = StringDecoder.decode(new byte[]{}, 23);//brand
        // Same negated form as isVendorTwo: any one of the three matches gives true.
        if (!Build.MANUFACTURER.equalsIgnoreCase(m) && !Build.BRAND.equalsIgnoreCase(b_1) && !Build.BRAND.equalsIgnoreCase(b_2)) {
            return false;
        }
        return true;
    }

    public static boolean isVendorFour() {
        String m = StringDecoder2.decode(new byte[]{}, 216);//manufacturer
        String b = StringDecoder.decode(new byte[]{}, 21);//brand
        String display = StringDecoder.decode(new byte[]{}, 200);//display
        // Build.DISPLAY is upper-cased before the substring test, so that test can only succeed if
        // the display string has no lowercase letters.
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b) || Build.DISPLAY.toUpperCase().contains(display)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorFive() {
        String m = StringDecoder2.decode(new byte[]{}, 49);//manufacturer
        String b = StringDecoder2.decode(new byte[]{}, 221);//brand
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorSix() {
        String m = StringDecoder2.decode(new byte[]{}, 148);//manufacturer
        String b = StringDecoder.decode(new byte[]{}, 230);//brand
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorSeven() {
        String m = StringDecoder2.decode(new byte[]{}, 45);//manufacturer
        String b_1 = StringDecoder2.decode(new byte[]{}, 185);//brand
        String b_2 = StringDecoder.decode(new byte[]{}, 121);//brand
        // Because of short-circuiting, the system property is read only when the three Build
        // comparisons all fail. A non-empty value then gives true whatever the Build fields hold.
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b_1) || Build.BRAND
                .equalsIgnoreCase(b_2) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[]{}, 11), ""))) {
            return true;
        }
        return false;
    }

    public static boolean isVendorEight() {
        // Uses the same StringDecoder index, 21, as the brand value in isVendorFour.
        String m = StringDecoder.decode(new byte[]{}, 21);//manufacturer
        String b = StringDecoder.decode(new byte[]{}, 110);//brand
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorNine() {
        String m = StringDecoder.decode(new byte[]{}, 152);//manufacturer
        String b_1 = StringDecoder.decode(new byte[]{}, 132);//brand
        String b_2 = StringDecoder.decode(new byte[]{}, 172);//brand
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b_1) || Build.BRAND.equalsIgnoreCase(b_2)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorTen() {
        String m = StringDecoder2.decode(new byte[]{}, 219);//manufacturer
        String b = StringDecoder.decode(new byte[]{}, 43);//brand
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorEleven() {
        String m = StringDecoder.decode(new byte[]{}, 198);//manufacturer
        String b = StringDecoder.decode(new byte[]{}, 147);//brand
        if (Build.MANUFACTURER.equalsIgnoreCase(m) || Build.BRAND.equalsIgnoreCase(b)) {
            return true;
        }
        return false;
    }

    public static boolean hasVendorOneProperty() {
        // Same StringDecoder index, 137, as the brand value in isVendorOne, here used as a
        // property key.
        String key = StringDecoder.decode(new byte[]{}, 137);
        // Both a missing property and a failed lookup give "", so both yield false.
        return !TextUtils.isEmpty(getSystemProperty(key, ""));
    }

    public static boolean hasVendorProperty() {
        String key = StringDecoder.decode(new byte[]{}, 29);
        return !TextUtils.isEmpty(getSystemProperty(key, ""));
    }

    public static boolean isManufacturerMatch() {
        String keyword = StringDecoder.decode(new byte[]{}, 116);
        // Same index, 132, as one brand value in isVendorNine.
        String prefix = StringDecoder.decode(new byte[]{}, 132);
        String str = Build.MANUFACTURER;
        // The emptiness check comes first so toLowerCase is never called on an empty or null
        // manufacturer. toLowerCase() uses the default locale.
        return !TextUtils.isEmpty(str) &&
                (str.toLowerCase().contains(keyword) || str.toLowerCase().startsWith(prefix));
    }
}
