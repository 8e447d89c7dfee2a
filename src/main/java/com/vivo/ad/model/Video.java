/*
 * Parses an ad's video material once in the constructor into final fields, so an instance never
 * changes after construction. All eight values come from the same JSON object, and nothing is
 * validated.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/** The video material of an ad. */
public class Video implements Serializable {
    private final String videoId;
    private final String videoUrl;
    private final String previewImgUrl;
    private final String title;
    private final String desc;
    private final int width;
    private final int height;
    private final int videoAttribution;

    public Video(JSONObject json) {
        videoId = JsonParserUtil.getString("videoId", json);
        videoUrl = JsonParserUtil.getString("videoUrl", json);
        previewImgUrl = JsonParserUtil.getString("previewImgUrl", json);
        title = JsonParserUtil.getString("title", json);
        desc = JsonParserUtil.getString("desc", json);
        // Width and height are taken as given; nothing here checks that they are positive, so a
        // caller computing an aspect ratio must handle zero.
        width = JsonParserUtil.getInt("width", json);
        height = JsonParserUtil.getInt("height", json);
        // videoAttribution is kept as a raw int with no interpretation in this class.
        videoAttribution = JsonParserUtil.getInt("videoAttribution", json);
    }

    public String getVideoId() { return videoId; }

    public String getVideoUrl() { return videoUrl; }

    public String getPreviewImgUrl() { return previewImgUrl; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getVideoAttribution() { return videoAttribution; }
}
