package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.TextDecoder;

/** @描述: 热区坐标等信息描述 */
public class AreaSize implements Serializable{

    private static final long serialVersionUID = -3049667683052040491L;
    /**
     * X 坐标
     */
    private float posX = -1.0F;
    /**
     * Y 坐标
     */
    private float posY = -1.0F;
    /**
     * 宽
     */
    private float width = -1.0F;
    /**
     * 高
     */
    private float height = -1.0F;
    /**
     * 素材的尺寸在视图上展示时的比例系数
     */
    private float modulus;

    /**
     * @描述: constructor
     */
    public AreaSize() {}

    /**
     * @描述: constructor
     * @param jsonObject The jsonObject instance.
     */
    public AreaSize(JSONObject jsonObject) {
        posX = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 87), jsonObject, -1);
        posY = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 202), jsonObject, -1);
        width = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 112), jsonObject, -1);
        height = JsonParserUtil.getFloat(TextDecoder.decode(new byte[]{}, 70), jsonObject, -1);
        modulus = 0;
    }

    /**
     * @描述: 获取转化后的高度
     * @return 转化后的高度
     */
    public float getConvertedHeight() {
        return modulus < 0.01 ? height : height * modulus;
    }

    /**
     * @描述: 获取转化后的X轴坐标
     * @return 转化后的X轴坐标
     */
    public float getConvertedPosX() {
        return modulus <= 0.01 ? posX : posX * modulus;
    }

    /**
     * @描述: 获取转化后的Y轴坐标
     * @return 转化后的Y轴坐标
     */
    public float getConvertedPosY() {
        return modulus <= 0.01 ? posY : posY * modulus;
    }

    /**
     * @描述: 获取转化后的宽度
     * @return 转化后的宽度
     */
    public float getConvertedWidth() {
        return modulus <= 0.01 ? width : width * modulus;
    }

    /**
     * @描述: 获取高度
     * @return 高度
     */
    public float getHeight() {
        return height;
    }

    /**
     * @描述: 获取X轴坐标
     * @return X轴坐标
     */
    public float getPosX() {
        return posX;
    }

    /**
     * @描述: 获取Y轴坐标
     * @return Y轴坐标
     */
    public float getPosY() {
        return posY;
    }

    /**
     * @描述: 获取宽度
     * @return 宽度
     */
    public float getWidth() {
        return width;
    }

    /**
     * @描述: 热区是否可用
     * @return 热区是否可用
     */
    public boolean isUsable() {
        return !(posX < 0 || posY < 0 || height < 0 || width < 0);
    }

    /**
     * @描述: 设置高度
     * @param height height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * @描述: 设置转换尺寸
     * @param modules modules
     */
    public void setModules(float modules) {
        modulus = modules;
    }

    /**
     * @描述: 设置X轴上的坐标
     * @param posX 横坐标
     */
    public void setPosX(float posX) {
        this.posX = posX;
    }

    /**
     * @描述: 设置Y轴上的坐标
     * @param posY y
     */
    public void setPosY(float posY) {
        this.posY = posY;
    }

    /**
     * @描述: 设置宽
     * @param width width
     */
    public void setWidth(float width) {
        this.width = width;
    }
}
