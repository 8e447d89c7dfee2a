/*
 * Immutable value for one click: screen (raw) and in-view coordinates, an area code and a flag,
 * all set in the constructor and only read afterwards.
 */
package com.vivo.mobilead.unified.base.view.dialog.coordinate;

/** Where a dialog was clicked (screen and view coordinates), the click area and its jump action. */
public class CoordinateInfo {
    private final int rawX;
    private final int rawY;
    private final int x;
    private final int y;
    private final int area;
    private final boolean storeParam;

    /**
     * Short form for callers with no area: area becomes 0 and storeParam false.
     */
    public CoordinateInfo(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, false);
    }

    public CoordinateInfo(int rawX, int rawY, int x, int y, int area, boolean storeParam) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.storeParam = storeParam;
    }

    public int getRawX() { return rawX; }

    public int getRawY() { return rawY; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getArea() { return area; }

    public boolean getStoreParam() { return storeParam; }
}
