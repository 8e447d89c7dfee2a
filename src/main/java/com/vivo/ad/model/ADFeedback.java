/*
 * Reads id, name, description and icon from one JSON object and recurses into its "children"
 * array, so a reason and its sub-reasons form a tree as deep as the JSON nesting.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One "not interested" reason of an ad, possibly with sub-reasons. */
public class ADFeedback implements Serializable {
    private final String id;
    private final String name;
    private final String desc;
    private final String icon;
    /**
     * Null when the JSON has no "children" array; an empty list when the array is empty.
     */
    private ArrayList<ADFeedback> children;

    public ADFeedback(JSONObject json) {
        id = JsonParserUtil.getString("id", json);
        name = JsonParserUtil.getString("name", json);
        desc = JsonParserUtil.getString("desc", json);
        icon = JsonParserUtil.getString("icon", json);
        JSONArray array = JsonParserUtil.getJSONArray("children", json);
        if (array != null) {
            children = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped instead of failing the parse.
                if (o != null) children.add(new ADFeedback(o));
            }
        }
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getDesc() { return desc; }

    public String getIcon() { return icon; }

    public ArrayList<ADFeedback> getChildren() { return children; }
}
