/*
 * Abstract ad lifecycle callbacks taking the affected AdData; unlike AdEventListener, no failure
 * callback is declared.
 */
package app.ad.agent.widget;

import app.ad.agent.core.AdData;

public abstract class AdCallback extends WidgetBase {
    public abstract void onLoaded(AdData ad);

    public abstract void onShown(AdData ad);

    public abstract void onPlay(AdData ad);

    public abstract void onReward(AdData ad);

    public abstract void onClosed(AdData ad);
}
