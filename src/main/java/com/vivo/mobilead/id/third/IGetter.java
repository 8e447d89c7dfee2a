package com.vivo.mobilead.id.third;

/** Result of reading the OAID from a vendor id service. */
public interface IGetter {
    /**
     * Receives a non-empty OAID.
     */
    void onOAIDGetComplete(String result);

    /**
     * Called instead of completion on any failure, including an empty id.
     */
    void onOAIDGetError(Exception error);
}
