/*
 * Holds the display data for one ad page: texts, an image URL, image and icon bitmaps, layout
 * flags, a type code and a page index. Values go in through setters and come out unchanged through
 * getters. isGifImage is the only getter that computes its result rather than returning a field.
 */
package com.vivo.ad.dialog2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import stringcrypt.runtime.core.decoder.impl.StringDecoder;

public class AdMaterial {
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Bitmaps are held as given and stay null until their setter is called, so readers must allow
     * for null.
     */
    private Bitmap imageBitmap;
    private Bitmap iconBitmap;
    private boolean fullScreen;
    private boolean skippable;
    private boolean interactive;
    /**
     * A plain integer code with no range check; 0 until setType is called.
     */
    private int type;
    /**
     * Starts at 0 and is changed only through setPageIndex, with no range check.
     */
    private int pageIndex;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setExtra(String extra) {
    }

    public void setButtonText(String buttonText) {
    }

    public void setClickable(boolean clickable) {
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setMuted(boolean muted) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setType(int type) {
        this.type = type;
    }


    public Bitmap getImageBitmap() {
        return this.imageBitmap;
    }

    public Bitmap getIconBitmap() {
        return this.iconBitmap;
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public int getType() {
        return this.type;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * True only when imageUrl is non-empty and ends with the decoded suffix; TextUtils.isEmpty
     * also covers null, so a null URL returns false instead of throwing.
     */
    public boolean isGifImage() {
        return !TextUtils.isEmpty(this.imageUrl) && this.imageUrl.endsWith(StringDecoder.decode(new byte[]{}, 127));
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    public boolean isSkippable() {
        return this.skippable;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
