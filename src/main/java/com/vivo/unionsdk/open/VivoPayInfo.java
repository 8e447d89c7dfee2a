/*
 * Holds one payment order. The game fills it through Builder, and later steps set account fields
 * (uid, token, extUid) and the two flags before toMapParams flattens it into string params.
 * Amounts are strings in fen until unitConvert rewrites them in yuan. getCallbackKey picks the id
 * the result is filed under, and extParams carries free-form extras that are written last.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** An order the game asks to be paid; made with {@link Builder}. Amounts are strings in fen. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String cpAgreementNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String uid;
    private String token;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String accessOpenid;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Insertion-ordered extras; entries added through Builder never have a null key or a null
     * value.
     */
    private final Map<String, String> extParams = new LinkedHashMap<>();

    /**
     * Package-private, so outside code creates orders through Builder.
     */
    VivoPayInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getTransNo() {
        return transNo;
    }

    /** Orders paid for another account than the logged-in one carry that account's open id. */
    public boolean hasSecondNum() {
        // An empty string counts as absent, the same as null.
        return !TextUtils.isEmpty(accessOpenid);
    }

    /** Key under which the pay callback waits for this order's result. */
    public String getCallbackKey() {
        // Prefers the game's order number; without one it falls back to transNo, which may itself
        // be null.
        if (!TextUtils.isEmpty(cpOrderNo)) {
            return cpOrderNo;
        }
        return transNo;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** Old clients take the amount in yuan: turns the fen amount into yuan with two decimals. */
    public void unitConvert() {
        if (TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            // Shifts the point two places left and rounds half-up to two decimals: "600" gives
            // "6.00", "1" gives "0.01", "1234.5" gives "12.35". A value that is not a number stays
            // unchanged.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // left as given
        }
    }

    public Map<String, String> getExtraMap() {
        // Returns the map itself, so entries added through it appear in later toMapParams output.
        return extParams;
    }

    public Map<String, String> toMapParams() {
        // Null fields are left out, while the two flags are always written as "true" or "false".
        Map<String, String> map = new HashMap<>();
        put(map, "appId", appId);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "cpAgreementNo", cpAgreementNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "uid", uid);
        put(map, "token", token);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "accessOpenid", accessOpenid);
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        // Extras go in last and overwrite a same-named field; for example, an extra "uid" replaces
        // the uid set earlier. The HashMap result also loses the extras' insertion order.
        map.putAll(extParams);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo{cpOrderNo=" + cpOrderNo + ", transNo=" + transNo + ", amount=" + orderAmount
                + ", product=" + productName + "}";
    }

    public static class Builder {
        /**
         * build returns this same instance, so setter calls after build keep changing the order
         * already handed out.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String signature) {
            info.vivoSignature = signature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            if (key != null) {
                // A null key is ignored and a null value is stored as ""; a repeated key keeps
                // only its last value.
                info.extParams.put(key, value == null ? "" : value);
            }
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
