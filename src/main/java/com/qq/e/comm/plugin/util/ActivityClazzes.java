/*
 * Resolves the class names used for the ad, download and reward-video screens, preferring whatever
 * the shared GDTADManager instance reports. Each getter asks the manager for its own name. Only
 * when the manager returns null does the getter return a fixed default produced by a decoder call.
 * The getters share no state and can be called in any order, but every one of them depends on
 * GDTADManager.getInstance() returning a usable object.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import strings.encoded.text.codec.impl.StringDecoder;
import strings.encoded.text.codec.impl.StringDecoder2;

public class ActivityClazzes {
    public static String getAdActivityClazz() {
        String clazz = GDTADManager.getInstance().getADActivityClazz();
        // Null is the only fallback trigger, so a configured name, even an empty one, always wins
        // over the built-in default.
        if (clazz == null) {
            return StringDecoder2.decode(new byte[]{}, 26);
        }
        return clazz;
    }

    public static String getDownloadClazz() {
        String clazz = GDTADManager.getInstance().getDownLoadClazz();
        if (clazz == null) {
            return StringDecoder2.decode(new byte[]{}, 174);
        }
        return clazz;
    }

    public static String getLandscapeAdActivityClazz() {
        String clazz = GDTADManager.getInstance().getLandscapeADActivityClazz();
        if (clazz == null) {
            return StringDecoder.decode(new byte[]{}, 135);
        }
        return clazz;
    }

    public static String getPortraitAdActivityClazz() {
        String clazz = GDTADManager.getInstance().getPortraitADActivityClazz();
        if (clazz == null) {
            return StringDecoder2.decode(new byte[]{}, 65);
        }
        return clazz;
    }

    public static String getRewardvideoLandscapeAdActivityClazz() {
        String clazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
        if (clazz == null) {
            return StringDecoder.decode(new byte[]{}, 221);
        }
        return clazz;
    }

    public static String getRewardvideoPortraitAdActivityClazz() {
        String clazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
        if (clazz == null) {
            return StringDecoder2.decode(new byte[]{}, 200);
        }
        return clazz;
    }
}
