/*
 * Holds device values as volatile fields, each with a plain getter and setter, so any thread reads
 * the latest value another thread wrote, without locking. Nothing here collects, checks or clears
 * the values, and no privacy switch is applied in this class. Every field stays null, or 0 for
 * oaidStatus, until a caller sets it.
 */
package com.vivo.mobilead.model;

/** Cached device values that privacy settings gate (ids, network, location, user agent). */
public class SensitiveParams {
    private volatile String androidId;
    private volatile String carrier;
    private volatile String imei;
    private volatile String ip;
    private volatile String location;
    private volatile String mac;
    private volatile String mncmcc;
    private volatile String oaid;
    private volatile String vaid;
    /**
     * The only non-string value; 0 is its unset default and its meaning is set by whoever writes
     * it.
     */
    private volatile int oaidStatus;
    private volatile String ua;

    public String getAndroidId() { return androidId; }

    public void setAndroidId(String androidId) { this.androidId = androidId; }

    public String getCarrier() { return carrier; }

    public void setCarrier(String carrier) { this.carrier = carrier; }

    public String getImei() { return imei; }

    public void setImei(String imei) { this.imei = imei; }

    public String getIp() { return ip; }

    public void setIp(String ip) { this.ip = ip; }

    public String getLocation() { return location; }

    public void setLocation(String location) { this.location = location; }

    public String getMac() { return mac; }

    public void setMac(String mac) { this.mac = mac; }

    public String getMncmcc() { return mncmcc; }

    public void setMncmcc(String mncmcc) { this.mncmcc = mncmcc; }

    public String getOaid() { return oaid; }

    public void setOaid(String oaid) { this.oaid = oaid; }

    public String getVaid() { return vaid; }

    public void setVaid(String vaid) { this.vaid = vaid; }

    public int getOaidStatus() { return oaidStatus; }

    public void setOaidStatus(int oaidStatus) { this.oaidStatus = oaidStatus; }

    public String getUa() { return ua; }

    public void setUa(String ua) { this.ua = ua; }

}
