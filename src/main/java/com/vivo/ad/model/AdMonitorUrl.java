package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.TextDecoder;

/** @描述: 广告监测链接信息描述 */
public class AdMonitorUrl implements Comparable<AdMonitorUrl>, Serializable{

    /** @描述: 监测链接类型 */
    private int type;
    /** @描述: 上报顺序级别 */
    private int level;
    /** @描述: 监测链接的地址 */
    private String url;

    /**
     * @描述: constructor
     * @param jsonObject jsonObject instance
     */
    public AdMonitorUrl(JSONObject jsonObject) {
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 162), jsonObject);
        level = JsonParserUtil.getInt(TextDecoder.decode(new byte[]{}, 244), jsonObject);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 187), jsonObject);
    }

    /**
     * @描述: get the monitoring link level
     * @return level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @描述: get the monitoring link type
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * @描述: get the url of monitoring link
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @描述: set level
     * @param level level of monitoring link
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @描述: set type
     * @param type type of monitoring link
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @描述: set url
     * @param url url of monitoring link
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return TextDecoder.decode(new byte[]{}, 176) + type
                + StringDecoder.decode(new byte[]{}, 215) + level + "'"
                + TextDecoder.decode(new byte[]{}, 82) + url + "'}";
    }

    @Override
    public int compareTo(AdMonitorUrl o) {
        return this.getLevel() - o.getLevel();
    }
}
