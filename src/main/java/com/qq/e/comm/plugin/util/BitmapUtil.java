/*
 * Builds images from Base64 text and looks up drawables by resource name, returning null instead
 * of a result whenever the input is empty or the lookup fails.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class BitmapUtil {

    /**
     * 将图片从string转化为bitmap
     */
    public static Bitmap decodeBitmap(String bitmapStr) {
        if (!TextUtils.isEmpty(bitmapStr)) {
            // Empty or null text skips decoding and returns null; malformed Base64 throws
            // IllegalArgumentException out of this method.
            byte[] bytes = Base64.decode(bitmapStr, Base64.DEFAULT);
            if (bytes != null && bytes.length > 0) {
                // BitmapFactory returns null when the bytes are not a decodable image, so callers
                // must still check the result.
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    public static Bitmap decodeScaledBitmap(String bitmapStr, int width, int height) {
        Bitmap bitmap = decodeBitmap(bitmapStr);
        // Scales only when both targets are positive and at least one dimension differs; a zero or
        // negative size returns the bitmap unscaled.
        if (bitmap != null && width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return the same object, so the source is recycled only when a
            // new bitmap was made, e.g. 200x100 scaled to 100x50.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        }
        return bitmap;
    }

    /**
     * 根据资源名获取drawable
     */
    public static Drawable getDrawableByName(Context context, String imgName) {
        if (context != null && !TextUtils.isEmpty(imgName)) {
            Resources mResources = context.getResources();
            if (mResources != null) {
                try {
                    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws,
                    // which is caught, logged and turned into null.
                    return mResources.getDrawable(mResources.getIdentifier(imgName, StringDecoder.decode(new byte[]{}, 194), context.getPackageName()));
                } catch (Exception e) {
                    ErrorLogger.log(StringDecoder2.decode(new byte[]{}, 114));
                }
            }
        }
        return null;
    }
}
