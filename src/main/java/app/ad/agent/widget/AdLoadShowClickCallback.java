package app.ad.agent.widget;

import app.ad.agent.core.AdData;

/**
 * Load, show and click callbacks, each receiving the ad's AdData.
 */
public abstract class AdLoadShowClickCallback extends WidgetBase {
    /**
     * @param ad 广告信息
     */
    public abstract void onLoad(AdData ad);

    /**
     * @param ad 广告信息
     */
    public abstract void onShow(AdData ad);

    /**
     * @param ad 广告信息
     */
    public abstract void onClick(AdData ad);
}
