package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;

/**
 * Per-position settings: which ad sources serve a position and how long a request may take per ad type.
 * Third-party sources take part only when the SDK has them enabled; the SDK's own source always serves.
 */
public class PositionHelper {
    private static final long DEFAULT_TIMEOUT = 5000L;
    private static final String KEY_TIMEOUT = "position_timeout_";

    /** Request timeout in ms for the ad type (2 splash, 3 banner, 4 interstitial, 5 native, 9 reward ...). */
    public static Long getTimeout(int adType) {
        return FPSetting.getInstance().getLong(KEY_TIMEOUT + adType, DEFAULT_TIMEOUT);
    }

    /** The sources (by ParserField.MediaSource) that serve the position. */
    public static HashMap<Integer, PositionUnit> getPositionUnits(String positionId) {
        HashMap<Integer, PositionUnit> units = new HashMap<>();
        units.put(ParserField.MediaSource.VIVO, unit(positionId));
        VivoAdHelper.ThirdSdk third = VivoAdHelper.from().getThirdSdk();
        if (third.isThird()) {
            if (third.isTt()) {
                units.put(ParserField.MediaSource.TT, unit(positionId));
            }
            if (third.isGdt()) {
                units.put(ParserField.MediaSource.GDT, unit(positionId));
            }
            if (third.isKs()) {
                units.put(ParserField.MediaSource.KS, unit(positionId));
            }
        }
        return units;
    }

    private static PositionUnit unit(String positionId) {
        PositionUnit unit = new PositionUnit();
        unit.posId = positionId;
        return unit;
    }

    /** Test hints per source (shown by TestToast in test builds): the source names. */
    public static HashMap<Integer, String> getToast() {
        HashMap<Integer, String> toast = new HashMap<>();
        toast.put(ParserField.MediaSource.VIVO, "vivo");
        toast.put(ParserField.MediaSource.TT, "tt");
        toast.put(ParserField.MediaSource.GDT, "gdt");
        toast.put(ParserField.MediaSource.KS, "ks");
        return toast;
    }
}
