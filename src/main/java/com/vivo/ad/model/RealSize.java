/*
 * Immutable width and height pair, set once in the constructor and only read afterwards. No bounds
 * are checked, so zero or negative values pass through unchanged.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** The real (full) screen size in pixels. */
public class RealSize implements Serializable {
    private final int width;
    private final int height;

    public RealSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
