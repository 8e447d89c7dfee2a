package app.ad.video.holder.app;

import app.ad.agent.AdListener;

/** A native ad template as its agent sees it: shown into a listener's activity, clicked and closed. */
public interface AdTemplate {
    void onClick();

    void close();

    void setListener(AdCloseListener listener);

    /**
     * Shows the template for this listener. BaseAdView refuses when it already has a parent.
     */
    void attach(AdListener adListener);
}
