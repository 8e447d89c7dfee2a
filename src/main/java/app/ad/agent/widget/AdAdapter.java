package app.ad.agent.widget;

import app.ad.agent.core.AdData;
import app.ad.agent.AdListener;

/**
 * 广告定义。
 */
public abstract class AdAdapter extends WidgetBase {
    /**
     * Null until assigned; being public, any caller may set or replace the holder this ad uses.
     */
    public AdDisplayHolder holder;

    /**
     * 加载广告。
     * @param ad
     *      广告基本信息
     * @param listener
     *      广告加载进度监听器
     */
    public abstract void load(AdData ad, AdListener listener);

    /**
     * 绑定广告数据。
     */
    public abstract void bind(AdData ad);

    /**
     * @param cacheDir 缓存本地路径
     * @param appId 应用标记
     * @param ator 广告商名称
     * @param code 平台广告代码
     */
    public abstract void describe(String cacheDir, String appId, String ator, String code);

    /**
     * 关闭或隐藏相关广告视图
     */
    public abstract void hide();
}
