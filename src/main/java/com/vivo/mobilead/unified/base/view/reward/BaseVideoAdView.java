/*
 * Abstract reward-video ad view on a RelativeLayout: subclasses supply view setup, ad binding,
 * listener wiring and playback control, while this class manages an optional download icon in the
 * bottom-right corner. The three-argument constructor stores the context and calls the subclass
 * initView, and the download-icon method builds its icon lazily and afterwards only toggles its
 * visibility.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.DownloadListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.widget.DownloadIconView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DensityUtils;

import encrypt.strings.decode.core.impl.StringDecoder;

public abstract class BaseVideoAdView extends RelativeLayout {

    /**
     * Assigned only by the three-argument constructor; the one-argument constructor leaves it
     * null.
     */
    public Context context;

    public abstract void initView();

    public abstract void bindAdData(AdItem adModel, BackUrlInfo backUrlInfo, String videoData, int ecpmt, int ecpmf);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdInter);

    public abstract void startPlay();

    public abstract void pauseVideo();

    public abstract void releaseVideo();

    public abstract void resumeVideo();

    private DownloadIconView downloadIcon;
    private AdItem adModel;

    /**
     * The icon is built once, on the first visible request with a context, so the listener passed
     * then is the only one attached. Hiding before any icon exists does nothing.
     */
    public void setDownloadIconVisible(boolean visible, DownloadListener downloadListener) {
        if (visible) {
            if (downloadIcon == null && getContext() != null) {
                Context context = getContext();
                //下载图标
                downloadIcon = new DownloadIconView(getContext());
                String resourceName = StringDecoder.decode(new byte[]{}, 130);
                // The decoded resource name is handed to CipherUtil to load the icon bitmap.
                Bitmap bitmapFromAsset = CipherUtil.decodeBitmap(context, resourceName);
                downloadIcon.setImageBitmap(bitmapFromAsset);
                // A 52dp square icon, pinned to the parent's right and bottom edges.
                LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 52));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Tip type 2 lifts the icon 86dp from the bottom; every other case, including a
                // null ad model or tip info, uses 126dp.
                if (adModel != null && adModel.getTipInfo() != null && adModel.getTipInfo().getType() == 2) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 86);
                } else {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 126);
                }
                downloadIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(downloadIcon, layoutParams);
                downloadIcon.setDownloadListener(downloadListener);
            }
            if (downloadIcon != null && downloadIcon.getVisibility() != VISIBLE) {
                downloadIcon.setVisibility(VISIBLE);
            }
        } else {
            if (downloadIcon != null && downloadIcon.getVisibility() != GONE) {
                downloadIcon.setVisibility(GONE);
            }

        }
    }

    public BaseVideoAdView(Context context) {
        super(context);
    }

    public BaseVideoAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initView runs before any subclass field initializers, so subclass fields set at
        // declaration are not yet assigned inside it.
        initView();
    }
}
