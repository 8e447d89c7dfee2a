/*
 * Each public check reports whether a third-party SDK can be used for one kind of ad. It first
 * runs a private probe (isTTVersion, isGdtVersion or isKsVersion), which loads a decoded class
 * name and then asks the matching version class. It then loads one or two more decoded class names
 * and finally reads flags from VivoAdHelper.from().getThirdSdk(). A check returns true only when
 * every class load succeeds and both the SDK flag and isThird() are true. The class keeps no
 * state, so each call repeats the lookups and flag reads; isWxSdkVersion stands apart and only
 * tests whether one class loads.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.third.GdtSdkVersion;
import com.vivo.mobilead.util.third.KsSdkVersion;
import com.vivo.mobilead.util.third.TTSdkVersion;

import stringprotect.runtime.runtime.decoder.decoder.StringLookupAlt;
import stringprotect.runtime.runtime.decoder.decoder.StringLookup;

/**
 * Checks whether the third-party ad SDK classes are on the classpath and the
 * matching third-party SDK is enabled.
 */
public class PackageCheckUtil {
    /**
     * Returns true only when the probed class loads and TTSdkVersion.isTTVersion() reports true.
     * Any Exception from either step is swallowed and leaves the result false.
     */
    private static boolean isTTVersion() {
        boolean result = false;
        try {
            // The SDK class must load before its version can be queried.
            Class.forName(StringLookupAlt.decode(new byte[]{}, 129));
            result = TTSdkVersion.isTTVersion();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Follows the same pattern as isTTVersion for the Gdt SDK: a failed class load, or any
     * Exception from GdtSdkVersion.isGdtVersion(), gives false.
     */
    private static boolean isGdtVersion() {
        boolean result = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 171));
            result = GdtSdkVersion.isGdtVersion();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns directly from the try and catch rather than through a local flag, but behaves like
     * the other two probes: it loads the class, then calls KsSdkVersion.isKsVersion(), and maps
     * any Exception to false.
     */
    private static boolean isKsVersion() {
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 58));
            return KsSdkVersion.isKsVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the other public checks, this one consults neither a version class nor the
     * VivoAdHelper flags; if the one decoded class loads, the result is true.
     */
    public static boolean isWxSdkVersion() {
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 165));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Every TT check follows this order: probe the SDK, load the check's class, then require both
     * isTt() and isThird(). For example, with all classes present, isTt() true and isThird()
     * false, the && yields false and so does the method.
     */
    public static boolean ttSplashCheck() {
        // Running the SDK probe first means a missing SDK returns false before any further class
        // is looked up.
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasSplash = false;
        try {
            // Class.forName(String) also initializes the class. If the class is missing, the
            // ClassNotFoundException skips the flag read and hasSplash stays false.
            Class.forName(StringLookupAlt.decode(new byte[]{}, 162));
            // The && short-circuits, so isThird() is read only when isTt() is true. Only
            // ClassNotFoundException is caught here, so a runtime exception from these
            // VivoAdHelper calls reaches the caller.
            hasSplash = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasSplash;
    }

    public static boolean ttBannerCheck() {
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasBanner = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 58));
            hasBanner = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasBanner;
    }

    public static boolean ttNativeCheck() {
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasNative = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 79));
            hasNative = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasNative;
    }

    /**
     * Returns false when the probe fails, when the class is missing, or when either flag is false.
     */
    public static boolean ttNativeExpressCheck() {
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasNativeExpress = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 176));
            hasNativeExpress = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasNativeExpress;
    }

    /**
     * This check needs two classes rather than one, and both must load before the flags are read.
     */
    public static boolean ttInterstitialCheck() {
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasInterstitial = false;
        try {
            // If this first lookup fails, the method skips both the second lookup and the flag
            // check, and it returns false.
            Class.forName(StringLookup.decode(new byte[]{}, 18));
            Class.forName(StringLookup.decode(new byte[]{}, 208));
            hasInterstitial = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasInterstitial;
    }

    /**
     * Loads one class through StringLookupAlt instead of the two that ttInterstitialCheck
     * requires; the result rule is otherwise the same.
     */
    public static boolean ttOldInterstitialCheck() {
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasInterstitial = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 221));
            hasInterstitial = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
        }
        return hasInterstitial;
    }

    public static boolean ttRewardCheck() {
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasReward = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 61));
            hasReward = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasReward;
    }

    /**
     * Needs two classes, one name from each decoder, and both must load before the flags are read.
     */
    public static boolean ttInitCheck() {
        boolean isTTSdk = isTTVersion();
        if (!isTTSdk) {
            return false;
        }
        boolean hasInit = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 119));
            Class.forName(StringLookup.decode(new byte[]{}, 133));
            hasInit = VivoAdHelper.from().getThirdSdk().isTt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
        }
        return hasInit;
    }

    /**
     * The Gdt checks mirror the TT ones but use isGdtVersion() as the probe and isGdt() in place
     * of isTt() as the SDK flag.
     */
    public static boolean gdtSplashCheck() {
        boolean isGDTSdk = isGdtVersion();
        if (!isGDTSdk) {
            return false;
        }
        boolean hasSplash = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 36));
            hasSplash = VivoAdHelper.from().getThirdSdk().isGdt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasSplash;
    }

    public static boolean gdtBannerCheck() {
        boolean isGDTSdk = isGdtVersion();
        if (!isGDTSdk) {
            return false;
        }
        boolean hasBanner = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 37));
            hasBanner = VivoAdHelper.from().getThirdSdk().isGdt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasBanner;
    }

    public static boolean gdtInterstitialCheck() {
        boolean isGDTSdk = isGdtVersion();
        if (!isGDTSdk) {
            return false;
        }
        boolean hasInterstitial = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 107));
            hasInterstitial = VivoAdHelper.from().getThirdSdk().isGdt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasInterstitial;
    }

    /**
     * Requires two classes, the first from StringLookupAlt and the second from StringLookup; a
     * failure on the first skips the second.
     */
    public static boolean gdtNativeCheck() {
        boolean isGDTSdk = isGdtVersion();
        if (!isGDTSdk) {
            return false;
        }
        boolean hasNative = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 12));
            Class.forName(StringLookup.decode(new byte[]{}, 253));
            hasNative = VivoAdHelper.from().getThirdSdk().isGdt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasNative;
    }

    /**
     * Both decoded names come from StringLookup and both must load.
     */
    public static boolean gdtNativeExpressCheck() {
        boolean isGDTSdk = isGdtVersion();
        if (!isGDTSdk) {
            return false;
        }
        boolean hasNativeExpressAd = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 225));
            Class.forName(StringLookup.decode(new byte[]{}, 188));
            hasNativeExpressAd = VivoAdHelper.from().getThirdSdk().isGdt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasNativeExpressAd;
    }

    public static boolean gdtRewardCheck() {
        boolean isGDTSdk = isGdtVersion();
        if (!isGDTSdk) {
            return false;
        }
        boolean hasReward = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 90));
            hasReward = VivoAdHelper.from().getThirdSdk().isGdt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasReward;
    }

    /**
     * Uses a single class load before reading the flags.
     */
    public static boolean gdtInitCheck() {
        boolean isGDTSdk = isGdtVersion();
        if (!isGDTSdk) {
            return false;
        }
        boolean hasInit = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 79));
            hasInit = VivoAdHelper.from().getThirdSdk().isGdt()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasInit;
    }

    /**
     * The Ks checks use isKsVersion() as the probe and isKs() as the SDK flag; otherwise they
     * match the TT and Gdt checks.
     */
    public static boolean ksSplashCheck() {
        boolean isKSSdk = isKsVersion();
        if (!isKSSdk) {
            return false;
        }
        boolean hasSplash = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 116));
            hasSplash = VivoAdHelper.from().getThirdSdk().isKs()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasSplash;
    }

    public static boolean ksNativeCheck() {
        boolean isKSSdk = isKsVersion();
        if (!isKSSdk) {
            return false;
        }
        boolean hasNative = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 91));
            hasNative = VivoAdHelper.from().getThirdSdk().isKs()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasNative;
    }

    public static boolean ksNativeExpressCheck() {
        boolean isKSSdk = isKsVersion();
        if (!isKSSdk) {
            return false;
        }
        boolean hasNativeExpress = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 23));
            hasNativeExpress = VivoAdHelper.from().getThirdSdk().isKs()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasNativeExpress;
    }

    /**
     * Loads its single class name through StringLookup.
     */
    public static boolean ksInterstitialCheck() {
        boolean isKSSdk = isKsVersion();
        if (!isKSSdk) {
            return false;
        }
        boolean hasInterstitial = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 64));
            hasInterstitial = VivoAdHelper.from().getThirdSdk().isKs()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasInterstitial;
    }

    /**
     * Loads its name through StringLookupAlt instead, while the result rule is unchanged.
     */
    public static boolean ksInterstitialVideoCheck() {
        boolean isKSSdk = isKsVersion();
        if (!isKSSdk) {
            return false;
        }
        boolean hasInterstitial = false;
        try {
            Class.forName(StringLookupAlt.decode(new byte[]{}, 83));
            hasInterstitial = VivoAdHelper.from().getThirdSdk().isKs()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasInterstitial;
    }

    public static boolean ksRewardCheck() {
        boolean isKSSdk = isKsVersion();
        if (!isKSSdk) {
            return false;
        }
        boolean hasReward = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 120));
            hasReward = VivoAdHelper.from().getThirdSdk().isKs()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasReward;
    }

    /**
     * Needs two classes to load in order before the flags are consulted.
     */
    public static boolean ksInitCheck() {
        boolean isKSSdk = isKsVersion();
        if (!isKSSdk) {
            return false;
        }
        boolean hasInit = false;
        try {
            Class.forName(StringLookup.decode(new byte[]{}, 46));
            Class.forName(StringLookup.decode(new byte[]{}, 166));
            // Reached only when both lookups succeeded. For example, with isKs() and isThird()
            // both true the method returns true, and if either is false it returns false.
            hasInit = VivoAdHelper.from().getThirdSdk().isKs()
                    && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException ignored) {
        }
        return hasInit;
    }

}
