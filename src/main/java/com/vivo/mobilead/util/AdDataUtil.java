/*
 * Static helpers that read display fields and flags out of an ADItemData for native and express ad
 * rendering. Most text and image getters prefer the video's fields when a video is present and
 * fall back to the ad material, giving an empty string when neither exists or the item is null.
 * getNativeMaterialMode sorts the creative into a numeric layout mode, while the render-style
 * helpers decide on video controls and whether the style is in the accepted range. Button text and
 * icon URL are handed to AdItemDataUtil.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;

import protect.strings.strings.codec.codec.StringCodec;
import protect.strings.strings.codec.codec.StringDecoder;

public class AdDataUtil {

    public static boolean deeplinkEnable(ADItemData itemData) {
        // Any nonzero status counts as enabled; a missing deeplink object means disabled.
        return itemData != null && itemData.getNormalDeeplink() != null && itemData.getNormalDeeplink().getStatus()!=0;
    }

    public static String getAppPackage(ADItemData itemData) {
        if (itemData != null) {
            if (itemData.getNormalAppInfo() != null) {
                NormalAppInfo appInfo = itemData.getNormalAppInfo();
                // Appointment ads report the appointment package instead of the normal app
                // package; items without app info yield "".
                if (itemData.isAppointmentAd()){
                    return appInfo.getAppointmentPackage();
                }else{
                    return appInfo.getAppPackage();
                }
            }
        }
        return "";
    }

    public static String getButtonText(Context context, ADItemData itemData) {
        return AdItemDataUtil.getBtnText(context, itemData);
    }

    public static String getIconUrl(ADItemData itemData) {
        return AdItemDataUtil.getIconUrl(itemData);
    }

    /**
     * 限制了标题长度为10，超过则截取并追加后缀
     */
    public static String getNativeExpressTitle(ADItemData itemData) {
        String title = "";
        if (itemData != null) {
            // Any video object picks the video title, even one with an empty URL, unlike
            // getNativeMaterialMode, which also checks the URL.
            if (itemData.getVideo() != null) {
                title = itemData.getVideo().getTitle();
            } else if (itemData.getAdMaterial() != null) {
                title = itemData.getAdMaterial().getTitle();
            }
            // A 14-character title keeps its first 10 characters followed by the decoded suffix; a
            // null title from the video or material is returned as null, not "".
            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + StringCodec.decode(new byte[]{}, 14);
            }
        }
        return title;
    }

    public static String getNativeMaterial(ADItemData itemData) {
        if (itemData != null && itemData.getAdMaterial() != null && itemData.getAdMaterial().getFileUrls() != null && !itemData.getAdMaterial().getFileUrls().isEmpty()) {
            // Only the first file URL is returned, even when several exist.
            return itemData.getAdMaterial().getFileUrls().get(0);
        }
        return "";
    }

    public static int getNativeMaterialMode(ADItemData itemData) {
        if (itemData != null) {
            Video video = itemData.getVideo();
            // A video with a non-empty URL gives mode 4 whatever the material holds.
            if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
                return 4;
            } else if (itemData.getAdMaterial() != null) {
                if (itemData.getAdMaterial().getFileUrls() != null && itemData.getAdMaterial().getFileUrls().size() > 0) {
                    // Three or more images give mode 1.
                    if (itemData.getAdMaterial().getFileUrls().size() > 2) {
                        return 1;
                    } else {
                        // With one or two images the mode follows the first dimension field: a
                        // first part of 320 gives 2, one of 200 gives 3.
                        if (!TextUtils.isEmpty(itemData.getAdMaterial().getDimensions()) && itemData.getAdMaterial().getDimensions().contains(StringCodec.decode(new byte[]{}, 221))) {
                            String[] dimensions = itemData.getAdMaterial().getDimensions().split(StringDecoder.decode(new byte[]{12, 38}, 80));
                            if (NumberUtils.intValue(dimensions[0]) > 240) {
                                return 2;
                            }
                            return 3;
                        }
                    }
                }
            }
        }
        // Reached when there are no images, or one or two images without a matching dimensions
        // string.
        return -1;
    }

    public static String getNativePreviewImg(ADItemData itemData) {
        if (itemData == null) {
            return "";
        }
        Video video = itemData.getVideo();
        // The preview comes from the video only when it has a URL; otherwise the first material
        // image is used.
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            return video.getPreviewImgUrl();
        } else {
            if (itemData.getAdMaterial() != null && itemData.getAdMaterial().getFileUrls() != null && !itemData.getAdMaterial().getFileUrls().isEmpty()) {
                return itemData.getAdMaterial().getFileUrls().get(0);
            }
        }
        return "";
    }

    public static String getNativeSubTitle(ADItemData itemData) {
        if (itemData != null) {
            if (itemData.getVideo() != null) {
                // As with the title, a video object takes priority over the material summary.
                return itemData.getVideo().getDesc();
            } else if (itemData.getAdMaterial() != null) {
                return itemData.getAdMaterial().getSummary();
            }
        }
        return "";
    }

    public static String getNativeTitle(ADItemData itemData) {
        if (itemData != null) {
            if (itemData.getVideo() != null) {
                return itemData.getVideo().getTitle();
            } else if (itemData.getAdMaterial() != null) {
                return itemData.getAdMaterial().getTitle();
            }
        }
        return "";
    }

    public static boolean isNeedShowVideoControlView(ADItemData itemData) {
        if (itemData == null) {
            return false;
        }
        int style = itemData.getRenderStyle();
        // Styles 2, 3 and 4 hide the video controls; every other style, including out-of-range
        // values, shows them.
        return (style != 2 && style != 3 && style != 4);

    }

    public static boolean nativeExpressInvalide(ADItemData itemData) {
        if (itemData == null) {
            return true; // 广告为空
        }
        int renderStyle = itemData.getRenderStyle();
        // Only styles 1 to 7 are accepted; for example 0 or 8 marks the item invalid.
        if (renderStyle < 1 || renderStyle > 7) {
            // 入参非法
            return true;
        } else {
            return false;
        }
    }

}
