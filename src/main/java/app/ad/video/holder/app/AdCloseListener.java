package app.ad.video.holder.app;

/** Told when a native ad template is closed. */
public interface AdCloseListener {
    /**
     * Called from dismiss(1), before the ad data is released.
     */
    void onClose();
}
