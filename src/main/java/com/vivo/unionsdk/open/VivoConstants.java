package com.vivo.unionsdk.open;

/**
 * This class holds constants only, and the private constructor prevents instances.
 */
public final class VivoConstants {
    private VivoConstants() {
    }

    /** Pages of the client app the game may open. */
    public enum JumpType {
        SECRETARY,
        FORUM
    }
}
