/*
 * The AppAdInfo constructor first reads its own fields from the same JSON object, then this class
 * reads the extra keys into final fields, so nothing changes after parsing. Of the int flags, only
 * to2Google is turned into a boolean, true for exactly 1; jumpH5 and direction are kept as raw
 * ints for callers to test.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** The advertised app: on top of the base app info, version name, size (KB), developer, rating and download link. */
public class NormalAppInfo extends AppAdInfo {
    private final String appointmentPackage;
    private final String versionName;
    /**
     * Kept as a long, as the key "size" gives it.
     */
    private final long size;
    private final String developer;
    /**
     * Passes 0f as the fallback when the key "score" gives no value.
     */
    private final float score;
    /**
     * Kept as the server's text and shown as sent, not parsed into a number.
     */
    private final String downloadCount;
    private final String downloadUrl;
    private final int jumpH5;
    private final int direction;
    private final boolean to2Google;
    /**
     * Kept as an opaque string, returned unchanged by its getter.
     */
    private final String encryptParam;

    public NormalAppInfo(JSONObject json) {
        // Must be the first statement, so the base fields are set before the keys below are read.
        super(json);
        appointmentPackage = JsonParserUtil.getString("appointmentPackage", json);
        versionName = JsonParserUtil.getString("versionName", json);
        size = JsonParserUtil.getLong("size", json);
        developer = JsonParserUtil.getString("developer", json);
        score = JsonParserUtil.getFloat("score", json, 0f);
        downloadCount = JsonParserUtil.getString("downloadCount", json);
        downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        jumpH5 = JsonParserUtil.getInt("jumpH5", json);
        direction = JsonParserUtil.getInt("direction", json);
        to2Google = JsonParserUtil.getInt("to2Google", json) == 1;
        encryptParam = JsonParserUtil.getString("encryptParam", json);
    }

    public String getAppointmentPackage() { return appointmentPackage; }

    public String getVersionName() { return versionName; }

    public long getSize() { return size; }

    public String getDeveloper() { return developer; }

    public float getScore() { return score; }

    public String getDownloadCount() { return downloadCount; }

    public String getDownloadUrl() { return downloadUrl; }

    public int getJumpH5() { return jumpH5; }

    public int getDirection() { return direction; }

    /**
     * Reflects only whether "to2Google" was exactly 1 in the JSON.
     */
    public boolean is2Google() { return to2Google; }

    public String getEncryptParam() { return encryptParam; }
}
