package app.ad.agent.holder.app;

import app.ad.agent.AdListener;

/**
 * Close events go to an AccountListener, other ad events to an AdListener.
 */
public interface AdHolder {
    void onClick();

    void setCloseListener(AccountListener listener);

    void setAdListener(AdListener listener);

    void ad();
}
