/*
 * Reads a media file's size, URL, MD5 string, path and duration from one JSON object. Size is read
 * as a long, duration as an int and the other three as strings.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class AdMediaFile implements Serializable {
    private long fileSize;
    private String url;
    private String md5;
    private String path;
    /**
     * Duration has no getter and appears only in toString.
     */
    private int duration;

    public AdMediaFile(JSONObject json) {
        fileSize = JsonParserUtil.getLong(StringDecoder.client(new byte[]{}, 19), json);
        url = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 190), json);
        md5 = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 252), json);
        path = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 74), json);
        duration = JsonParserUtil.getInt(StringDecoder2.timer(new byte[]{}, 93), json);
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Joins all five fields into one string. Size and duration are written as unquoted numbers,
     * each of the three strings is closed with a single quote, and a brace ends the string.
     */
    @Override
    public String toString() {
        return StringDecoder2.timer(new byte[]{}, 98) + fileSize +
                StringDecoder.client(new byte[]{}, 165) + url + '\'' +
                StringDecoder.client(new byte[]{}, 207) + md5 + '\'' +
                StringDecoder.client(new byte[]{}, 227) + path + '\'' +
                StringDecoder2.timer(new byte[]{}, 63) + duration + '}';
    }
}
