package app.ad.agent.holder.app;

import app.ad.agent.AdListener;

/**
 * Close events go to an AdCloseListener, other ad events to an AdListener.
 */
public interface AdHolder {
    void onClick();

    void setCloseListener(AdCloseListener listener);

    void setAdListener(AdListener listener);

    void ad();
}
