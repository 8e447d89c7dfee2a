/*
 * Plain mutable holder for an ad identifier and its expiry time, with public fields alongside
 * getters and setters.
 */
package app.pay.bridge;

public class AdInfo {
    public long expireTime;
    public String adId;

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
