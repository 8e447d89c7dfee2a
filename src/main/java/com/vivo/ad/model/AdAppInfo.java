/*
 * Holds descriptive data about an advertised app, filled once from a JSON object in the
 * constructor and then exposed only through getters, so its values never change after
 * construction. Each stored field is read by its own key through JsonParserUtil, and the class is
 * Serializable so an instance can be passed or stored whole.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import obfuscation.strings.decoder.core.runtime.StringDecoder;
import obfuscation.strings.decoder.core.runtime.StringDecoder2;

public class AdAppInfo implements Serializable {

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 开发者
     */
    private String developer;


    /**
     * 权限说明
     */
    private String permissionUrl;


    /**
     * 隐私协议
     */
    private String privacyUrl;

    /**
     * 版本信息
     */
    private int versionCode;


    /**
     * Text form of the version, read alongside the numeric versionCode.
     */
    private String versionName;


    /**
     * 应用大小
     */
    private int appSize;


    /**
     * 安装次数
     */
    private int downloadCount;

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getAppSize() {
        return appSize;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    /**
     * Reads each value by key in a fixed sequence with no fallback argument, so what a field holds
     * when its key is absent is decided by JsonParserUtil, unlike the defaulted calls in
     * AdGestureConfig.
     */
    public AdAppInfo(JSONObject jsonObject) {
        this.appName = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 212), jsonObject);
        this.versionName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 30), jsonObject);
        this.versionCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 166), jsonObject);
        // 读取但不保存
        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 182), jsonObject);
        JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 194), jsonObject);
        this.downloadCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 16), jsonObject);
        this.appSize = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 193), jsonObject);
        this.developer = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 168), jsonObject);
        this.permissionUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 28), jsonObject);
        this.privacyUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 0), jsonObject);
    }
}
