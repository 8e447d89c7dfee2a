package app.ad.agent.widget;

import app.ad.agent.core.AdData;

/**
 * 广告事件监听器。
 */
public abstract class AdEventListener extends WidgetBase {

    /**
     * 广告加载成功后调用
     *
     * @param ad 广告数据
     */
    public abstract void onLoaded(AdData ad);

    /**
     * 广告显示时调用
     *
     * @param ad 广告数据
     */
    public abstract void onShown(AdData ad);

    /**
     * 广告加载失败后调用
     *
     * @param ad 广告数据
     */
    public abstract void onFailed(AdData ad);

    /**
     * 广告视频播放时调用
     *
     * @param ad 广告数据
     */
    public abstract void onPlay(AdData ad);

    /**
     * 广告奖励时调用
     *
     * @param ad 广告数据
     */
    public abstract void onReward(AdData ad);

    /**
     * 广告关闭时调用
     *
     * @param ad 广告数据
     */
    public abstract void onClosed(AdData ad);
}
