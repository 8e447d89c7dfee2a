package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.TextDecoder;

/** @描述: 广告素材描述 */
public class AdMaterial implements Serializable {

    /** @描述: 素材 id */
    private String uuid;
    /** @描述: 素材标题 */
    private String title;
    /** @描述: 素材摘要 */
    private String summary;
    /** @描述: 素材尺寸 */
    private String dimensions;
    /** @描述: 图片列表 */
    private List<String> imageUrls = new ArrayList<>();
    /** @描述: 文件列表 */
    private List<String> fileUrls = new ArrayList<>();

    /**
     * @描述: constructor
     * @param jsonObject The jsonObject instance.
     */
    public AdMaterial(JSONObject jsonObject) {
        uuid = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 55), jsonObject);
        title = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 73), jsonObject);
        summary = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 183), jsonObject);
        dimensions = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 240), jsonObject);
        imageUrls = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[]{}, 231), jsonObject);
        fileUrls = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[]{}, 114), jsonObject);
    }

    /**
     * @描述: get the dimensions of the material
     * @return dimensions
     */
    public String getDimensions() {
        return dimensions;
    }

    /**
     * @描述: get file url list
     * @return List
     */
    public List<String> getFileUrls() {
        return fileUrls;
    }

    /**
     * @描述: get image url list
     * @return List
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * @描述: get summary of material
     * @return summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * @描述: get title of material
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @描述: get uuid of material
     * @return uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @描述: set dimensions
     * @param dimensions dimensions
     */
    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * @描述: set file url list
     * @param fileUrls file url list
     */
    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

    /**
     * @描述: set image url list
     * @param imageUrls image url list
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * @描述: set summary
     * @param summary summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * @描述: set title
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @描述: set uuid
     * @param uuid uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 82) + uuid + "'"
                + TextDecoder.decode(new byte[]{}, 89)
                + title + "'" + StringDecoder.decode(new byte[]{}, 10) + summary + "'"
                + TextDecoder.decode(new byte[]{}, 189) + dimensions + "'}";
    }
}
