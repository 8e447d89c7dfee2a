package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/** One loaded native ad: its material for the app to draw, and the registration of the drawn views. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    /**
     * VivoNativeResponse returns an empty list here, never null.
     */
    List<String> getImgUrl();

    String getAdMarkUrl();

    /** How the material is drawn (single or several images, video, ...). */
    int getMaterialMode();

    /** Whether the advertised app is not installed, installed, ... */
    int getAPPStatus();

    /**
     * VivoNativeResponse treats this as the three-argument form with a null video view.
     */
    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView);
}
