/*
 * Decodes images for ad views: bitmaps from resources, byte arrays and files, and animated GIFs as
 * Movie objects. File decoding fits the result to a target ImageView in two passes. It reads the
 * bounds first, then computeSize turns the view and layout sizes into a target, falling back to
 * the screen size. calculateInSampleSize picks a subsampling factor and the full decode follows.
 * scaleBitmap stretches the result to the exact target when computeSize marked it adjusted.
 * decodeGif checks the header with isGif before reading the whole file. Decode failures in the
 * resource, byte-array and GIF paths are caught, logged and returned as null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import obfuscation.runtime.runtime.strings.strings.StringDecoder;
import obfuscation.runtime.runtime.strings.strings.TextDecoder;

/**
 * 图片工具，支持Gif和普通Bitmap
 */

public class ImageUtil {

    // 计算位图合适的缩放参数
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The width and height come from a bounds-only decode, so options must have been filled by
        // such a pass first.
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            // The larger of the two rounded ratios wins, so the more oversized side decides. For
            // example, 1000x800 into 300x400 gives max(round(3.33), round(2.0)) = 3, about
            // 333x266. Because of rounding, a side can stay a little above its target.
            inSampleSize = Math.max(Math.round(width * 1.0f / reqWidth), Math.round(height * 1.0f / reqHeight));
        }
        return inSampleSize;
    }

    // 读取本地资源的图片位图
    public static Bitmap decodeResource(Context ctx, int resId) {
        Bitmap ret = null;
        // Non-positive ids skip the lookup and return null. A failed decode is logged and also
        // yields null.
        if (resId > 0) {
            try {
                ret = BitmapFactory.decodeResource(ctx.getResources(), resId);
            } catch (Exception e) {
                Logger.debug(e.getMessage(), e);
            }
        }
        return ret;
    }

    // 缩放位图
    private static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        // A zero target means no size is known, so the bitmap is returned unchanged.
        if (bitmap == null || targetWidth == 0 || targetHeight == 0) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth != targetWidth || targetHeight != bitmapHeight) {
            Matrix matrix = new Matrix();
            matrix.postScale(targetWidth / (float) bitmapWidth, targetHeight / (float) bitmapHeight);
            // Creates a new filtered bitmap stretched to exactly the target, which can change the
            // aspect ratio. The input bitmap is not recycled here.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
        return bitmap;
    }

    public static Bitmap decodeFile(File pathName, ImageView adView) {
        return decodeFile(pathName.getAbsolutePath(), adView);
    }

    private static Bitmap decodeFile(String path, ImageView adView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves memory for
        // the full decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // With inJustDecodeBounds set this call returns no pixels and only fills outWidth and
        // outHeight, so this bitmap is replaced below.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The target comes from the view, its layout params or the screen. It drives both the
        // sampling and the optional exact scale.
        Dimensions imageDimension = computeSize(adView, options.outWidth, options.outHeight);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, Dimensions.getWidth(imageDimension), Dimensions.getHeight(imageDimension));
        // This must be cleared before the second decode, or that call would again return only
        // bounds.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);

        // Sampling only divides by whole factors. So when computeSize derived a side from the
        // aspect ratio, the bitmap is stretched to the exact target.
        if (Dimensions.isAdjusted(imageDimension)) {
            bitmap = scaleBitmap(bitmap, Dimensions.getWidth(imageDimension), Dimensions.getHeight(imageDimension));
        }
        return bitmap;
    }

    public static Bitmap decodeBytes(byte[] dataBytes) {
        Bitmap ret = null;
        // Null or empty input returns null without calling the decoder. Decode errors are logged
        // and also give null.
        if (dataBytes != null && dataBytes.length > 0) {
            try {
                ret = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
            } catch (Exception e) {
                Logger.debug(e.getMessage(), e);
            }
        }
        return ret;
    }

    public static Movie decodeGif(File file) {
        long startTime = System.currentTimeMillis();
        // The header check runs first, so missing or non-GIF files return null without being read.
        if (!isGif(file)) {
            return null;
        }
        Movie ret = null;
        FileInputStream istream = null;
        ByteArrayOutputStream bos = null;
        try {
            istream = new FileInputStream(file);
            bos = new ByteArrayOutputStream(1024);
            byte[] buff = new byte[1024];
            int len;
            // The whole file is buffered in memory because Movie is decoded from a byte array.
            while ((len = istream.read(buff)) > 0) {
                bos.write(buff, 0, len);
            }
            bos.flush();
            byte[] bytes = bos.toByteArray();
            ret = Movie.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable e) {
            // Because Throwable is caught, an OutOfMemoryError from a large GIF is logged and
            // gives null.
            Logger.debug(TextDecoder.decode(new byte[]{}, 235) + e.getMessage(), e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (istream != null) {
                try {
                    istream.close();
                } catch (Exception e2) {
                    Logger.debug(e2.getMessage(), e2);
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    Logger.debug(e2.getMessage(), e2);
                }
            }
        }
        if (ret != null) {
            // The timing covers the header check, the read and the decode. It is logged with the
            // size in KB, the frame size and the movie duration.
            long duration = System.currentTimeMillis() - startTime;
            float sizeKb = file.length() / 1024f;
            int width = ret.width();
            int height = ret.height();
            Logger.debug(String.format(StringDecoder.decode(new byte[]{}, 195), sizeKb, width, height, ret.duration(), duration,
                    file.getAbsoluteFile()), new Object[0]);
            // A movie decoded with zero width or height is rejected as null.
            if (width == 0 || height == 0) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 140) + width + StringDecoder.decode(new byte[]{}, 187) + height);
                ret = null;
            }
        }
        return ret;
    }

    public static Dimensions computeSize(ImageView adView, int inWidth, int inHeight) {
        int width = 0;
        int height = 0;
        Dimensions ret = new Dimensions();
        // Starts from the laid-out view size. Before layout this is 0, so positive layout-param
        // sizes are used instead.
        if (adView != null) {
            width = adView.getWidth();
            height = adView.getHeight();
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            if (params != null) {
                if (width <= 0 && params.width > 0) {
                    width = params.width;
                }
                if (height <= 0 && params.height > 0) {
                    height = params.height;
                }
                // This runs only when the image size is known, one side has a size and the other
                // is WRAP_CONTENT. The wrapped side is then derived from the image aspect ratio.
                if (inWidth > 0 && inHeight > 0) {
                    if (width > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // For example, an 800x600 image in a view 400 wide with WRAP_CONTENT
                        // height gives height round(600*400/800) = 300. adjusted is true because
                        // 800 > 400. An image narrower than the view leaves adjusted false.
                        height = Math.round(inHeight * width / (inWidth * 1f));
                        Dimensions.setAdjusted(ret, inWidth > width);
                    } else if (height > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = Math.round(inWidth * height / (inHeight * 1f));
                        Dimensions.setAdjusted(ret, inHeight > height);
                    }
                }
            }
        }

        // Any side still unknown falls back to the screen size, taken from the application
        // context.
        Context ctx = GDTADManager.getInstance().getAppContext();
        if (width <= 0) {
            width = ScreenUtil.getScreenWidth(ctx);
        }
        if (height <= 0) {
            height = ScreenUtil.getScreenHeight(ctx);
        }
        Dimensions.setWidth(ret, width);
        Dimensions.setHeight(ret, height);
        return ret;
    }

    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling happens after compression. When recycle is true the caller must not use the
        // bitmap afterward.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] ret = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            Logger.debug(e.getMessage(), e);
        }
        return ret;
    }

    // 判定文件是否是Gif，通过读取文件头来判定
    public static boolean isGif(File file) {
        // Null, missing or under-6-byte files set a message that is logged after the if chain, and
        // the method returns false.
        String msg = null;
        if (file == null) {
            msg = TextDecoder.decode(new byte[]{}, 243);
        } else if (!file.exists()) {
            msg = file.getAbsolutePath() + TextDecoder.decode(new byte[]{}, 247);
        } else if (file.length() < 6) {
            msg = file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 255) + file.length();
        } else {
            int fileHeaderLength = 6;
            byte[] buffer = new byte[fileHeaderLength];
            FileInputStream is = null;
            int readLength = 0;
            try {
                is = new FileInputStream(file);
                readLength = is.read(buffer);
                // A single read may return fewer than 6 bytes. That case is logged and treated as
                // not a GIF.
                if (readLength < fileHeaderLength) {
                    Logger.debug(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 93) + readLength + TextDecoder.decode(new byte[]{}, 26));
                    return false;
                }
                // Matches the ASCII signature GIF87a or GIF89a in the first six bytes.
                return (buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F' && buffer[3] == '8'
                        && (buffer[4] == '7' || buffer[4] == '9') && buffer[5] == 'a');
            } catch (Exception e) {
                Logger.debug(e.getMessage(), e);

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        Logger.debug(e.getMessage(), e);
                    }
                }
            }
            // This is reached only when opening or reading threw. The exception has already been
            // logged.
            return false;
        }
        Logger.debug(msg);
        return false;
    }

    /**
     * Mutable result of computeSize. adjusted tells decodeFile that a side was derived from the
     * aspect ratio while the image was larger along the fixed side, so the sampled bitmap needs an
     * exact scale. The static helpers and the instance getters read the same fields.
     */
    public static class Dimensions {
        private int width;
        private int height;
        private boolean adjusted;

        public static int getWidth(Dimensions dim) {
            return dim.width;
        }

        public static int getHeight(Dimensions dim) {
            return dim.height;
        }

        public static int setWidth(Dimensions dim, int width) {
            return dim.width = width;
        }

        public static int setHeight(Dimensions dim, int height) {
            return dim.height = height;
        }

        public static boolean setAdjusted(Dimensions dim, boolean adjusted) {
            return dim.adjusted = adjusted;
        }

        public static boolean isAdjusted(Dimensions dim) {
            return dim.adjusted;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }
}
