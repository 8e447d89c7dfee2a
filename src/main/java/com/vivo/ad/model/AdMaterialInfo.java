/*
 * Models ad material as a tree in which each node has a title, description and image URL, and the
 * JSON constructor recursively builds child nodes from a nested array. The setters allow the same
 * structure to be assembled by hand after the no-argument constructor, and name is filled only
 * that way because the JSON constructor never reads it.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.decoder.core.runtime.StringDecoder;
import obfuscation.strings.decoder.core.runtime.StringDecoder2;

public class AdMaterialInfo implements Serializable {

    private String name;

    private String title;

    private String desc;

    private String imageUrl;

    private ArrayList<AdMaterialInfo> children;

    public AdMaterialInfo() {
    }

    public ArrayList<AdMaterialInfo> getChildren() {
        return children;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AdMaterialInfo(JSONObject jsonObject) {
        this.title = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 223), jsonObject);
        this.imageUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 185), jsonObject);
        this.desc = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 79), jsonObject);

        // Children stay null rather than an empty list when the array is missing or empty, so
        // callers of getChildren must check for null.
        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[]{}, 59), jsonObject);
        if (jsonArray != null && jsonArray.length() > 0) {
            children = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those are
                // skipped, so the list can be shorter than the array; each kept entry recurses, so
                // nesting depth sets recursion depth.
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj != null) {
                    AdMaterialInfo materialInfo = new AdMaterialInfo(obj);
                    children.add(materialInfo);
                }
            }
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setChildren(ArrayList<AdMaterialInfo> children) {
        this.children = children;
    }
}
