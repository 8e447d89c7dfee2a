/*
 * Carries the fields of a withholding agreement for signing: app id, game agreement number, notify
 * address and signature from the constructor, plus a uid set later. check gates on the two ids,
 * and toMapParams turns all five fields into request params.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withholding agreement the game asks the player to sign. */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;
    private String notifyUrl;
    private String signature;

    public SignPayInfo(String appId, String cpAgreementNo, String notifyUrl, String signature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.notifyUrl = notifyUrl;
        this.signature = signature;
    }

    /** True when the fields the agreement needs are present. */
    public boolean check() {
        // Only appId and cpAgreementNo are required; uid, notifyUrl and signature may be empty and
        // still pass.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        // Every key is always present, and null fields become empty strings; for example, an unset
        // uid is sent as "uid" mapped to "".
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId == null ? "" : appId);
        map.put("cpAgreementNo", cpAgreementNo == null ? "" : cpAgreementNo);
        map.put("uid", uid == null ? "" : uid);
        map.put("notifyUrl", notifyUrl == null ? "" : notifyUrl);
        map.put("signature", signature == null ? "" : signature);
        return map;
    }

    @Override
    public String toString() {
        // Lists only the two ids.
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + "}";
    }
}
