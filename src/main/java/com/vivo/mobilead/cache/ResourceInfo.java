/*
 * Describes one downloadable resource: its URL, local file name, size, creation time, status,
 * priority and retry count, plus an attached data model. The short constructor stamps a fresh
 * entry with the current time, status 1, priority 0 and size -1, while the long constructor
 * rebuilds an entry from stored values. parseCode pulls a short code out of the URL after a
 * marker, and the static replaceParams substitutes non-empty parameter values into a URL through
 * UrlParamReplacer.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import stringcodec.runtime.core.text.decoder.StringDecoder;
import stringcodec.runtime.core.text.decoder.StringDecoder2;

public class ResourceInfo {
    private String checksum;
    private int type;
    private int priority;
    private String fileName, group, imagePath;
    private String url;
    private int pageCount;
    private long createTime;
    private long size;
    private int status;
    private com.vivo.mobilead.model.data.DataModel model;

    private int retryCount = 0;
    private String code;
    private String remark;

    private String label;//标签
    private int nUrl;
    private int nSize;


    public ResourceInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
        this.createTime = System.currentTimeMillis();
        this.status = 1;
        this.priority = 0;
        // Size starts at -1 rather than 0, which keeps a fresh entry apart from a real zero-byte
        // size until setSize is called.
        size = -1;
    }

    public ResourceInfo(String url, String fileName, long createTime, int status, int priority, long size) {
        this.url = url;
        this.fileName = fileName;
        this.createTime = createTime;
        this.status = status;
        this.priority = priority;
        this.size = size;

    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Starts six characters past the beginning of the marker, whatever the marker's length, and
     * takes up to three characters from there. When the URL is empty or has no marker, the field
     * is left as it was, so the last parsed code (null at first) is returned.
     */
    public String parseCode() {
        String key = StringDecoder2.decode(new byte[]{}, 44);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(key)) {
                // 从标记位置偏移6处截取最多3个字符
                int index = url.indexOf(key) + 6;
                // Example: with a 20-character URL and a start of 15, 18 is not greater than 19,
                // so characters 15 to 17 are taken. With a start of 17, 20 is greater than 19, so
                // substring(17) takes the last three.
                if (index + 3 > url.length() - 1) {
                    code = url.substring(index);
                } else {
                    code = url.substring(index, index + 3);
                }
                Logger.d(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 43) + code);
            }
        }
        // The result is also kept in the field, so toString shows it.
        return code;
    }

    /**
     * Each replacement works on the output of the one before, in the map's iteration order. A null
     * map returns the URL unchanged, and keys whose value is null or empty leave the URL untouched
     * for that key.
     */
    public static String replaceParams(String url, Map<String, String> params) {
        if (params == null) return url;

        Set<String> paramsKey = params.keySet();//取出Map<K,V> 中所有的key值，存放到Set中

        // The raw Iterator is why the key needs an explicit cast below.
        Iterator keyIterator = paramsKey.iterator();//迭代Key值


        while (keyIterator.hasNext()) {
            String keyStr = (String) keyIterator.next();//取参数键
            String valueStr = params.get(keyStr);//取参数值
            if (!TextUtils.isEmpty(valueStr)) {
                //替换url中对应的参数
                url = com.vivo.mobilead.manager.UrlParamReplacer.replace(url, keyStr, valueStr);
            }
        }
        return url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getStatus() {
        return status;
    }

    public com.vivo.mobilead.model.data.DataModel getModel() {
        return model;
    }

    public String getGroup() {
        return group;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public long getSize() {
        return size;
    }

    /**
     * Never returns null; an unset remark comes back as an empty string.
     */
    public String getRemark() {
        return TextUtils.isEmpty(remark) ? "" : remark;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Covers most fields but leaves out label, pageCount, model, nUrl and nSize.
        return StringDecoder.decode(new byte[]{}, 28) + size + StringDecoder2.decode(new byte[]{}, 241) + url + '\'' + StringDecoder.decode(new byte[]{}, 31) + createTime + StringDecoder.decode(new byte[]{}, 90) + status + StringDecoder.decode(new byte[]{}, 153) + priority + StringDecoder2.decode(new byte[]{}, 12) + fileName + '\'' + StringDecoder2.decode(new byte[]{}, 161) + group + '\'' + StringDecoder.decode(new byte[]{}, 135) + imagePath + '\'' + StringDecoder2.decode(new byte[]{}, 231) + checksum + '\'' + StringDecoder.decode(new byte[]{}, 11) + type + StringDecoder.decode(new byte[]{}, 97) + retryCount + StringDecoder2.decode(new byte[]{}, 249) + code + '\'' + StringDecoder2.decode(new byte[]{}, 209) + remark + '\'' + '}';
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setModel(com.vivo.mobilead.model.data.DataModel model) {
        this.model = model;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setNUrl(int nUrl) {
        this.nUrl = nUrl;
    }

    public void setNSize(int nSize) {
        this.nSize = nSize;
    }
}
