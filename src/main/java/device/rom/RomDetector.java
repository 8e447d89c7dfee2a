/*
 * Works out which system ROM family the device runs and that ROM's version string. getRomInfo
 * lowercases the build brand and manufacturer and tests them against a fixed sequence of tag
 * arrays through matchesAny. The first array that matches supplies the ROM name, and
 * getSystemProperty then reads a version property through a chain of fallbacks. Both the computed
 * RomInfo and the property getter found by reflection are kept in static fields, so later calls
 * reuse them instead of repeating the lookups.
 */
package device.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import app.internal.strings.codec.impl.StringDecoder;
import app.internal.strings.codec.impl.AltStringDecoder;

public final class RomDetector {

    /**
     * Holds the property getter found by reflection inside getSystemProperty. It stays null while
     * that lookup fails, and then each call goes straight to the fallback sources. It is only
     * assigned while holding the class lock.
     */
    public static Method systemPropertyMethod = null;

    /**
     * Plain holder for the detected name and version. getRomInfo creates it, caches it, then fills
     * both fields.
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            // Joins the name and version between three decoded fragments. A field that is still
            // null prints as "null".
            return StringDecoder.decode(new byte[]{}, 206) + romName
                    + StringDecoder.decode(new byte[]{}, 0) + romVersion
                    + StringDecoder.decode(new byte[]{}, 4);
        }
    }

    /**
     * Set by the first getRomInfo call and returned as-is by every later call.
     */
    public static RomInfo cachedInfo = null;
    /**
     * getRomInfo checks these arrays in declaration order and uses element 0 of the first matching
     * array as the ROM name. An empty array makes matchesAny return false, so its branch is passed
     * over.
     */
    public static final String[] tagsDo = {};
    public static final String[] tagsIf = {};
    public static final String[] tagsFor = {};
    public static final String[] tagsNew = {StringDecoder.decode(new byte[]{}, 113)};
    public static final String[] tagsTry = {};
    public static final String[] tagsCase = {};
    public static final String[] tagsElse = {StringDecoder.decode(new byte[]{}, 38)};
    public static final String[] tagsGoto = {};
    public static final String[] tagsThis = {};
    public static final String[] tagsBreak = {};
    public static final String[] tagsCatch = {StringDecoder.decode(new byte[]{}, 204), AltStringDecoder.decode(new byte[]{}, 199)};
    public static final String[] tagsClass = {};
    public static final String[] tagsConst = {};
    public static final String[] tagsFinal = {};
    public static final String[] tagsSuper = {};
    public static final String[] tagsThrow = {};
    public static final String[] tagsWhile = {StringDecoder.decode(new byte[]{}, 174)};
    public static final String[] tagsImport = {StringDecoder.decode(new byte[]{}, 250)};
    public static final String[] tagsNative = {};
    public static final String[] tagsPublic = {};


    /**
     * Compares the cached ROM name with the first tag of tagsIf. It runs full detection on its
     * first use.
     */
    public static boolean isTargetRom() {
        return tagsIf[0].equals(getRomInfo().romName);
    }

    public static RomInfo getRomInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        // The cached object is created first. The branch chain below then fills its name and
        // version.
        cachedInfo = new RomInfo();

        String brand, manufacturer;
        try {
            brand = Build.BRAND;
            // Lowercased so the substring tests in matchesAny work on one case. An empty brand, or
            // any error reading the field, gives a decoded default instead.
            brand = !TextUtils.isEmpty(brand) ? brand.toLowerCase() : AltStringDecoder.decode(new byte[]{}, 247);
        } catch (Throwable t) {
            brand = AltStringDecoder.decode(new byte[]{}, 247);
        }
        try {
            manufacturer = Build.MANUFACTURER;
            // Same treatment as the brand, with its own decoded default.
            manufacturer = !TextUtils.isEmpty(manufacturer) ? manufacturer.toLowerCase() : StringDecoder.decode(new byte[]{}, 55);
        } catch (Throwable t) {
            manufacturer = StringDecoder.decode(new byte[]{}, 55);
        }

        // The first matching array wins, so order matters: a brand holding tags from two arrays
        // gets the earlier array's name. In this branch the version property is split on a decoded
        // regex and the second piece is kept. For example, with separator "_", "a_b_c" gives "b",
        // while a value without the separator is kept whole.
        if (matchesAny(brand, manufacturer, tagsDo)) {
            cachedInfo.romName = tagsDo[0];
            String romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 69));
            String[] romVersionSplit = romVersion.split(AltStringDecoder.decode(new byte[]{}, 107));
            if (romVersionSplit.length > 1) {
                cachedInfo.romVersion = romVersionSplit[1];
            } else {
                cachedInfo.romVersion = romVersion;
            }
        } else if (matchesAny(brand, manufacturer, tagsIf)) {
            cachedInfo.romName = tagsIf[0];
            cachedInfo.romVersion = getSystemProperty(AltStringDecoder.decode(new byte[]{}, 171));
        } else if (matchesAny(brand, manufacturer, tagsFor)) {
            cachedInfo.romName = tagsFor[0];
            cachedInfo.romVersion = getSystemProperty(AltStringDecoder.decode(new byte[]{}, 185));
        } else if (matchesAny(brand, manufacturer, tagsNew)) {
            cachedInfo.romName = tagsNew[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 219));
        } else if (matchesAny(brand, manufacturer, tagsTry)) {
            cachedInfo.romName = tagsTry[0];
            cachedInfo.romVersion = getSystemProperty(AltStringDecoder.decode(new byte[]{}, 14));
        } else if (matchesAny(brand, manufacturer, tagsCase)) {
            cachedInfo.romName = tagsCase[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 81));
        } else if (matchesAny(brand, manufacturer, tagsElse)) {
            cachedInfo.romName = tagsElse[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 11));
        } else if (matchesAny(brand, manufacturer, tagsGoto)) {
            cachedInfo.romName = tagsGoto[0];
            cachedInfo.romVersion = getSystemProperty(AltStringDecoder.decode(new byte[]{}, 92));
        } else if (matchesAny(brand, manufacturer, tagsThis)) {
            cachedInfo.romName = tagsThis[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 12));
        } else if (matchesAny(brand, manufacturer, tagsBreak)) {
            cachedInfo.romName = tagsBreak[0];
            // An empty property name makes getSystemProperty return "" at once, so these branches
            // record the name with an empty version.
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsCatch)) {
            cachedInfo.romName = tagsCatch[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsClass)) {
            cachedInfo.romName = tagsClass[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsConst)) {
            cachedInfo.romName = tagsConst[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsFinal)) {
            cachedInfo.romName = tagsFinal[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsSuper)) {
            cachedInfo.romName = tagsSuper[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsThrow)) {
            cachedInfo.romName = tagsThrow[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsWhile)) {
            cachedInfo.romName = tagsWhile[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsImport)) {
            cachedInfo.romName = tagsImport[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsNative)) {
            cachedInfo.romName = tagsNative[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, tagsPublic)) {
            cachedInfo.romName = tagsPublic[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else {
            // No tag matched, so the lowercased manufacturer itself becomes the name.
            cachedInfo.romName = manufacturer;
            cachedInfo.romVersion = getSystemProperty("");
        }

        return cachedInfo;
    }

    /**
     * Substring match against either string, returning at the first hit. With no tags it returns
     * false.
     */
    public static boolean matchesAny(String brand, String manufacturer, String... tags) {
        for (String tag : tags) {
            if (brand.contains(tag) || manufacturer.contains(tag)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Tries several sources in order: the cached reflective getter, the first output line of an
     * external command, a properties file in the system root, and, below API 28, a reflective
     * two-argument getter. If the result is still empty or equals a fixed decoded value, the
     * lowercased Build.DISPLAY is used, then a decoded default. An empty name returns "" before
     * any lookup.
     */
    public static String getSystemProperty(String property) {
        try {
            if (TextUtils.isEmpty(property)) {
                return "";
            }

            String result = "";
            // Looks up a Build method by name once and caches it for later calls
            synchronized (RomDetector.class) {
                // The class lock means concurrent first calls perform the reflection once. A
                // failed lookup leaves the field null, so the next call searches again.
                if (systemPropertyMethod == null) {
                    Method method = null;
                    try {
                        method = Build.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 97), String.class);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    if (method != null) {
                        // Allows the method to be invoked even if it is not public.
                        method.setAccessible(true);
                        systemPropertyMethod = method;
                    }
                }
            }
            if (systemPropertyMethod != null) {
                try {
                    // The null receiver fits a static method. An empty result or any exception
                    // falls through to the next source.
                    result = (String) systemPropertyMethod.invoke((Object) null, property);
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                } catch (Exception e2) {
                }
            }

            if (!TextUtils.isEmpty(property)) {
                // Fallback: first line printed by an external command
                Process process = null;
                BufferedReader bufferedReader = null;
                try {
                    // The command is a decoded prefix followed by the property name. An
                    // IOException while starting it or reading leaves result empty, and the reader
                    // is closed in finally either way.
                    process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 168) + property);
                    bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        result = line;
                    }
                } catch (IOException e3) {
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e4) {
                        }
                    }
                }
                if (TextUtils.isEmpty(result)) {
                    // Fallback: properties file under the system root directory
                    try {
                        Properties p = new Properties();
                        // The "" default makes a missing key give an empty string. Any failure to
                        // open or parse the file also resets the result to empty.
                        p.load(new FileInputStream(new File(Environment.getRootDirectory(), AltStringDecoder.decode(new byte[]{}, 5))));
                        result = p.getProperty(property, "");
                    } catch (Exception e5) {
                        result = "";
                    }

                    // Fallback on older API levels: reflective two-argument lookup
                    if (Build.VERSION.SDK_INT < 28 && TextUtils.isEmpty(result)) {
                        try {
                            Class<?> clsParams = Class.forName(AltStringDecoder.decode(new byte[]{}, 194));
                            Method methodGet = clsParams.getMethod(StringDecoder.decode(new byte[]{}, 204), String.class, String.class);
                            // A static method ignores the Class object passed as receiver. The ""
                            // default makes an absent key give an empty string.
                            result = (String) methodGet.invoke(clsParams, property, "");
                        } catch (Exception e6) {
                            result = "";
                        }
                    }
                }
            }

            // An empty result, or one equal to a fixed decoded value, is replaced by the display
            // build string, lowercased. A failure reading that field keeps the current result.
            if (TextUtils.isEmpty(result) || result.equals(StringDecoder.decode(new byte[]{}, 51))) {
                String val;
                try {
                    val = Build.DISPLAY;
                    if (!TextUtils.isEmpty(val)) {
                        result = val.toLowerCase();
                    }
                } catch (Throwable t) {
                }
            }
            // An empty result is replaced by a decoded default value.
            return TextUtils.isEmpty(result) ? AltStringDecoder.decode(new byte[]{}, 175) : result;
        } catch (Throwable t) {
            // Rethrows the same Throwable, so errors outside the inner handlers reach the caller
            // unchanged.
            throw t;
        }
    }
}
