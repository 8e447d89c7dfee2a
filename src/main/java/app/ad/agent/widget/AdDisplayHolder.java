package app.ad.agent.widget;

import app.ad.agent.core.AdSource;

/**
 * 显示广告的持有者。
 */
@SuppressWarnings("SpellCheckingInspection")
public abstract class AdDisplayHolder {
    /**
     * Has no methods; instances are only passed along to show().
     */
    public interface Listener {
    }

    /**
     * Starts false and is public, so any caller may change it.
     */
    public boolean ad = false;

    /**
     * 显示广告时调用
     *
     * @param adId 广告标识
     */
    @SuppressWarnings("unused")
    public abstract void show(AdSource adId, Listener listener);
}
