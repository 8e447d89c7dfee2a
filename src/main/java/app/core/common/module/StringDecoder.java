package app.core.common.module;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.base.base.common.common.ByteDecoder;
import app.core.base.common.screen.DisplayHelper;
import app.cache.page.common.util.HashUtils;
import app.cache.page.common.util.ParamParser;
import app.core.common.base.ConfigManager;

public class StringDecoder {
    public static String ad = "";
    public static String application = "";
    public static int viewWidthDp = 320;

    // Returns true when the transformed value of the string matches one of the stored values.
    public static boolean ad(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str = HashUtils.hashString(str);
        if (ad.equals(str) || application.equals(str)) {
            return true;
        }
        return false;
    }

    // Once the view has been laid out, computes a value from its width and stores it.
    public static void saveViewWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                StringDecoder.viewWidthDp = DisplayHelper.pxToDp(ConfigManager.getInstance().getContext(), view.getWidth());
                ParamParser.putInt(ByteDecoder.decodeBytes(new byte[0], 244), ByteDecoder.decodeBytes(new byte[0], 58), StringDecoder.viewWidthDp);
            }
        });
    }
}
