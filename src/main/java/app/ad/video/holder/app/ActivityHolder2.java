package app.ad.video.holder.app;

import app.ad.agent.AdListener;

/** A native ad template as its agent sees it: shown into a listener's activity, clicked and closed. */
public interface ActivityHolder2 {
    void onClick();

    void close();

    void setListener(AccountListener listener);

    void attach(AdListener adListener);
}
