/*
 * Holds device attributes that callers fill in through setters. The three numeric setters clamp
 * their input into fixed ranges, while the string setters store values as given. Until a numeric
 * setter is called, its field keeps the int default 0, which lies outside every clamped range.
 */
package com.vivo.ad.model;

public class DeviceInfo {

    public int getApiLevel() {
        return apiLevel;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Clamps to 18..20. For example, 12 becomes 18, 19 stays 19 and 25 becomes 20.
     */
    public void setColumns(int columns) {
        if (columns < 18) {
            this.columns = 18;
        } else if (columns > 20) {
            this.columns = 20;
        } else {
            this.columns = columns;
        }
    }

    public int getColumns() {
        return columns;
    }

    public String getModel() {
        return model;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Clamps to 24..30. For example, 21 is raised to 24 and 33 is lowered to 30.
     */
    public void setApiLevel(int apiLevel) {
        if (apiLevel < 24) {
            this.apiLevel = 24;
        } else if (apiLevel > 30) {
            this.apiLevel = 30;
        } else {
            this.apiLevel = apiLevel;
        }
    }

    /**
     * Clamps to 14..18. For example, 10 gives 14 and 22 gives 18.
     */
    public void setFontSize(int fontSize) {
        if (fontSize < 14) {
            this.fontSize = 14;
        } else if (fontSize > 18) {
            this.fontSize = 18;
        } else {
            this.fontSize = fontSize;
        }
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private String brand;
    private String model;
    private String language;
    private String region;
    private int apiLevel;
    private int fontSize;
    private int columns;

    public void setModel(String model) {
        this.model = model;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
