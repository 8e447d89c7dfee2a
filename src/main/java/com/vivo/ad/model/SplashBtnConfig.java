/*
 * Plain holder with no parsing of its own: every value arrives through a setter, and until then
 * the ints read 0 and the strings read null.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** Text and style of the splash ad's action button: font, padding, and the texts for installed / not installed. */
public class SplashBtnConfig implements Serializable {
    private int fontSize;
    private String fontColor;
    /**
     * Spacing values are stored as plain ints with no unit conversion, so whoever applies them
     * decides whether they are dp or px.
     */
    private int copyWritingSpacingLr;
    private int copyWritingSpacingUd;
    /**
     * Both install-state texts are kept side by side, and choosing which one to show is left to
     * the caller.
     */
    private String installedText;
    private String uninstalledText;
    /**
     * sureText is stored independently of the install state and is never chosen between here.
     */
    private String sureText;

    public int getFontSize() { return fontSize; }

    public void setFontSize(int fontSize) { this.fontSize = fontSize; }

    public String getFontColor() { return fontColor; }

    public void setFontColor(String fontColor) { this.fontColor = fontColor; }

    public int getCopyWritingSpacingLr() { return copyWritingSpacingLr; }

    public void setCopyWritingSpacingLr(int copyWritingSpacingLr) { this.copyWritingSpacingLr = copyWritingSpacingLr; }

    public int getCopyWritingSpacingUd() { return copyWritingSpacingUd; }

    public void setCopyWritingSpacingUd(int copyWritingSpacingUd) { this.copyWritingSpacingUd = copyWritingSpacingUd; }

    public String getInstalledText() { return installedText; }

    public void setInstalledText(String installedText) { this.installedText = installedText; }

    public String getUninstalledText() { return uninstalledText; }

    public void setUninstalledText(String uninstalledText) { this.uninstalledText = uninstalledText; }

    public String getSureText() { return sureText; }

    public void setSureText(String sureText) { this.sureText = sureText; }
}
