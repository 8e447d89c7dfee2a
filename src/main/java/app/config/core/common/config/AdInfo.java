package app.config.core.common.config;

import app.config.core.common.config.xml.PayCounter;

/**
 * Pay settings shared across the app.
 */
public final class AdInfo {

    /** The pay total counter in use, when one has been set up. */
    public static volatile PayCounter storedPayType;

    private AdInfo() {
    }
}
