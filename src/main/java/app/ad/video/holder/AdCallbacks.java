package app.ad.video.holder;

/** Callbacks a native ad template hands to its ad item. */
public final class AdCallbacks {
    /**
     * The class only holds the AdListener type and is never instantiated.
     */
    private AdCallbacks() {}

    /** Events of a shown ad item; every event is optional. */
    public interface AdListener {
    }
}
