package com.vivo.mobilead.model;

/** The media's privacy switches; override a method to deny (or supply) a device datum. */
public abstract class VCustomController {

    /**
     * Every switch defaults to allowed and every getter to null. A subclass overrides only what it
     * restricts or supplies.
     */
    public boolean isCanUseLocation() { return true; }

    public VLocation getLocation() { return null; }

    public boolean isCanUsePhoneState() { return true; }

    public String getImei() { return null; }

    public boolean isCanUseWifiState() { return true; }

    public boolean isCanUseWriteExternal() { return true; }

    public boolean isCanUseApplist() { return true; }

    public boolean isCanUseImsi() { return true; }

    public boolean isCanPersonalRecommend() { return true; }
}
