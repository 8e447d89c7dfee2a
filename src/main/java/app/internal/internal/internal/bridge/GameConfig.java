/*
 * Holds one shared set of start settings: the screen orientation, unspecified until set, and two
 * update-window flags that are false until set. Every read and write goes through the single
 * instance from getInstance, and nothing here stores the values, so each process starts from these
 * defaults.
 */
package app.internal.internal.internal.bridge;

import android.content.pm.ActivityInfo;

/** The game's start settings: screen orientation and the update window's behaviour. */
public class GameConfig {
    private static final GameConfig instance = new GameConfig();
    /**
     * One of the ActivityInfo.SCREEN_ORIENTATION_* constants by intent; setOrientation accepts any
     * int without checking it.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean hideUpdateWin;
    private boolean forceUpdate;

    public static GameConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean shouldHideUpdateWin() {
        return hideUpdateWin;
    }

    public void setHideUpdateWin(boolean hideUpdateWin) {
        this.hideUpdateWin = hideUpdateWin;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
