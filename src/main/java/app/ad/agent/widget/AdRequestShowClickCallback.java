/*
 * Abstract callbacks: request takes an AdListener alongside the AdData, while onShow and onClick
 * receive only AdData.
 */
package app.ad.agent.widget;

import app.ad.agent.core.AdData;
import app.ad.agent.AdListener;

public abstract class AdRequestShowClickCallback extends WidgetBase {
    public abstract void request(AdData ad, AdListener listener);

    public abstract void onShow(AdData ad);

    public abstract void onClick(AdData ad);
}
