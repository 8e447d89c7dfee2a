package app.ad.agent.widget;

/**
 * Common superclass of the widget callback classes and AdAdapter.
 */
public class WidgetBase {
    public void setAppIds(int i) {
        throw null;
    }
}
