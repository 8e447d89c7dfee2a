package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * What the reward video screen hosts: one of the reward ad views (plain video, template-built, interactive).
 * The screen builds it, calls initView, hands over the ad and the listeners, and forwards its life cycle.
 */
public abstract class IRewardAdView extends RelativeLayout {
    /**
     * The context given at construction, kept for subclasses.
     */
    protected Context context;

    public IRewardAdView(Context context) {
        this(context, null);
    }

    public IRewardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRewardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds the child views; the screen calls it before it hands over the ad and the listeners.
     */
    public abstract void initView();

    public abstract void setData(ADItemData adItemData, BackUrlInfo backUrlInfo, String sourceAppend,
                                 int renderType, int interfaceVersion);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener);

    /**
     * Forwarded from the hosting screen's back key.
     */
    public abstract void onBackPressed();

    public abstract void pause();

    public abstract void resume();

    /**
     * Last life-cycle call from the screen; nothing should be used after it.
     */
    public abstract void destroy();
}
