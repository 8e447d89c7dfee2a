/*
 * Translates native ad creatives from four ad sources into one shared integer style code, with -1
 * for null input or an unrecognised type. Each method reads the source's own type field. Where the
 * type alone is not enough, it compares width against height to tell portrait from landscape.
 * Across the methods, 1 goes with the vivo case of more than two images and 3 with a small vivo
 * image. 4 and 5 mark landscape and portrait vivo video, and 2 and 6 mark landscape and portrait
 * large creatives.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Video;

import encrypted.strings.pool.decode.table.StringLookupAlt;
import encrypted.strings.pool.decode.table.StringLookup;

public class NativeStreamInfoUtil {

    /**
     * Only static helpers are provided, so no instances are made.
     */
    private NativeStreamInfoUtil() {
    }

    /**
     * @return 样式
     */
    public static int getMaterialModeByGDT(NativeUnifiedADData unifiedADData) {
        // Type 1 gives 6 when the picture is narrower than it is tall and 2 otherwise. Type 2
        // gives 5 or 4 by the same test, type 3 gives 1 and type 4 gives 3. A square picture
        // counts as landscape.
        int mode = -1;
        if (unifiedADData != null) {
            int adPatternType = unifiedADData.getAdPatternType();
            switch (adPatternType) {
                case 1:
                    if (unifiedADData.getPictureWidth() < unifiedADData.getPictureHeight()) {
                        //竖版
                        mode = 6;
                    } else {
                        mode = 2;
                    }

                    break;
                case 2:
                    if (unifiedADData.getPictureWidth() < unifiedADData.getPictureHeight()) {
                        //竖版
                        mode = 5;
                    } else {
                        mode = 4;
                    }
                    break;
                case 3:
                    mode = 1;
                    break;
                case 4:
                    mode = 3;
                    break;
                default:
                    mode = -1;
                    break;
            }
        }
        return mode;
    }


    /**
     * @return 样式
     */
    public static int getMaterialModeByKs(KsNativeAd ksNativeAd) {
        // Video (1) and image (2) both map to 6 for portrait and 2 otherwise, and type 3 maps to
        // 1. Equal width and height count as landscape.
        int mode = -1;
        if (ksNativeAd == null) {
            return mode;
        }
        int materialType = ksNativeAd.getMaterialType();
        switch (materialType) {
            case 1: //视频
                if (ksNativeAd.getVideoWidth() < ksNativeAd.getVideoHeight()) {
                    mode = 6;
                } else {
                    mode = 2;
                }
                break;
            case 2: //图片
                // Assumes a non-empty image list: an empty list throws IndexOutOfBoundsException,
                // and a null list throws NullPointerException. Only the first image's size decides
                // the orientation.
                KsImage image = ksNativeAd.getImageList().get(0);
                //竖版图片
                if (image.getWidth() < image.getHeight()) {
                    mode = 6;
                } else {
                    //横版图片
                    mode = 2;
                }
                break;
            case 3:
                mode = 1;
                break;
            default:
                mode = -1;
                break;
        }

        return mode;
    }


    /**
     * 根据穿山甲创意返回样式类型
     *
     * @return 样式
     */
    public static int getMaterialModeByTT(TTNativeAd ttNativeAd) {
        // Image modes 2, 3, 4, 15 and 16 map to 3, 2, 1, 5 and 6; any other mode gives -1.
        int mode = -1;
        if (ttNativeAd == null) {
            return mode;
        }
        int imageMode = ttNativeAd.getImageMode();
        switch (imageMode) {
            case 2:
                mode = 3;
                break;
            case 3:
                mode = 2;
                break;
            case 4:
                mode = 1;
                break;
            case 15:
                mode = 5;
                break;
            case 16:
                mode = 6;
                break;
            default:
                mode = -1;
                break;
        }

        return mode;
    }

    /**
     * 获取广告素材类型
     */
    public static int getMaterialModeByVivo(final ADItemData defaultItemData) {
        // Checks run in order: a video with a non-empty URL wins, then more than two image URLs,
        // then the dimensions string. Anything else gives -1.
        if (defaultItemData == null) {
            return -1;
        }
        Video video = defaultItemData.getVideo();
        //视频的优先处理
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            // Equal width and height count as landscape (4).
            return video.getWidth() >= video.getHeight() ? 4 : 5;
        }

        //无视频
        if (defaultItemData.getAdMaterial() != null && defaultItemData.getAdMaterial().getFileUrls() != null && defaultItemData.getAdMaterial().getFileUrls().size() > 0) {
            //素材图片大于2张
            if (defaultItemData.getAdMaterial().getFileUrls().size() > 2) {
                return 1;
            }

            // The dimensions must contain the decoded separator. The string is then split on a
            // decoded pattern, and the first two parts are read as width and height. For example,
            // width 720 and height 1280 gives 6, and 1280 by 720 gives 2. A width of 240 or less
            // gives 3 without reading the height.
            if (!TextUtils.isEmpty(defaultItemData.getAdMaterial().getDimensions()) && defaultItemData.getAdMaterial().getDimensions().contains(StringLookupAlt.decode(new byte[]{}, 54))) {
                String[] split = defaultItemData.getAdMaterial().getDimensions().split(StringLookup.decode(new byte[]{}, 96));
                //素材宽度大于240， 大图素材
                if (NumberUtils.intValue(split[0]) > 240) {

                    //宽小于高为竖版，否则为横版
                    if (NumberUtils.intValue(split[0]) < NumberUtils.intValue(split[1])) {
                        //竖版
                        return 6;
                    } else {
                        //横版
                        return 2;
                    }
                } else {
                    //小图素材
                    return 3;


                }
            }
        }

        // Reached when there is no video and either no image URLs, or one or two URLs whose
        // dimensions are empty or lack the separator.
        return -1;
    }


}
