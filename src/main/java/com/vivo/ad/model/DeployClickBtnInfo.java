/*
 * Parses and holds the layout and text settings for a clickable button, kept in the nested
 * DeployBtnInfo. The JSON constructor fills every field, with 0 as the default for numeric ones.
 * Callers can then test for gaps with isMiss, fill zeros with setDefault, and read sizes either
 * raw or scaled through DensityUtils.dip2px. Positive sizes are density-scaled by the
 * Context-taking getters, while zero and negative sizes come back unscaled so they keep their
 * meaning as markers.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class DeployClickBtnInfo implements Serializable {

    public static class DeployBtnInfo implements Serializable {
        private float fontSize;
        private String bgColor;
        private String fontColor;
        private String text;
        private String installedText;
        private String uninstalledText;
        private float width;
        private float height;
        private float hotAreaWidth;
        private float hotAreaHeight;

        /**
         * The font size is read as an int and widened to float, so fractional sizes in the JSON
         * are not kept.
         */
        public DeployBtnInfo(JSONObject jsonObject) {
            this.bgColor = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 59), jsonObject);
            this.fontColor = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 223), jsonObject);
            this.fontSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 129), jsonObject, 0);
            this.height = JsonParserUtil.getFloat(ByteArrayStringDecoder.decode(new byte[]{}, 107), jsonObject, 0f);
            this.width = JsonParserUtil.getFloat(ByteArrayStringDecoder.decode(new byte[]{}, 251), jsonObject, 0f);
            this.hotAreaHeight = JsonParserUtil.getFloat(ByteArrayStringDecoder.decode(new byte[]{}, 89), jsonObject, 0f);
            this.hotAreaWidth = JsonParserUtil.getFloat(ByteArrayStringDecoder.decode(new byte[]{}, 80), jsonObject, 0f);
            this.installedText = JsonParserUtil.getString(ByteArrayStringDecoder.decode(new byte[]{}, 116), jsonObject);
            this.uninstalledText = JsonParserUtil.getString(ByteArrayStringDecoder.decode(new byte[]{}, 156), jsonObject);
            this.text = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 181), jsonObject);
        }

        public String getBgColor() {
            return bgColor;
        }

        /**
         * Returns raw, unscaled values truncated to int: width and height are raised to the given
         * minimums, then hot-area width and height follow. For example, width 48.5 with
         * maxTextMinWidth 60 gives 60, and height 30.7 with minHeight 24 gives 30.
         */
        public int[] getCloseRect(int maxTextMinWidth, int minHeight) {
            int systemWidth = (int) Math.max(maxTextMinWidth, this.width);
            int systemHeight = (int) Math.max(height, minHeight);
            return new int[]{systemWidth, systemHeight, (int) hotAreaWidth, (int) hotAreaHeight};
        }

        public String getFontColor() {
            return fontColor;
        }

        public float getFontSize() {
            return fontSize;
        }

        public int getHeight(Context context) {
            // Only positive heights go through dip2px. A zero or negative height is truncated and
            // returned as is, so callers get 0 or the negative marker rather than a scaled size.
            return height > 0 ? DensityUtils.dip2px(context, height) : (int) height;
        }

        /**
         * Returns the parsed value with no density scaling.
         */
        public float getHotAreaHeight() {
            return hotAreaHeight;
        }

        public float getHotAreaWidth(Context context) {
            // Scaled only when positive. Otherwise the value is truncated, so 0 means no hot area
            // was supplied.
            return hotAreaWidth > 0 ? DensityUtils.dip2px(context, hotAreaWidth) : (int) hotAreaWidth;
        }

        public String getInstalledText() {
            return installedText;
        }

        public String getText() {
            return text;
        }

        public String getUninstalledText() {
            return uninstalledText;
        }

        public int getWidth(Context context) {
            return width > 0 ? DensityUtils.dip2px(context, width) : (int) width;
        }

        /**
         * Both dimensions must be nonzero. Negative values count as complete.
         */
        public boolean isHotAreaComplete() {
            return hotAreaHeight != 0 && hotAreaWidth != 0;
        }

        public boolean isMiss() {
            // Reports true if any layout field needed to draw the button is still at its zero or
            // empty default. The three text fields are not checked.
            return width == 0f || height == 0f || fontSize == 0f || TextUtils.isEmpty(fontColor) || TextUtils.isEmpty(bgColor);
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * Replaces only the fields that are zero or empty and keeps values already parsed,
         * including negative ones. The background colour is not touched, so isMiss can still
         * return true afterwards when bgColor is empty.
         */
        public void setDefault(int width, int height, float fontSize, String color) {
            setWidth(this.width == 0 ? width : this.width);
            setHeight(this.height == 0 ? height : this.height);
            setFontSize(this.fontSize == 0 ? fontSize : this.fontSize);
            setFontColor(TextUtils.isEmpty(fontColor) ? color : fontColor);
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setInstalledText(String installedText) {
            this.installedText = installedText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUninstalledText(String uninstalledText) {
            this.uninstalledText = uninstalledText;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        @NonNull
        @Override
        public String toString() {
            // Builds a debug string by joining the field values with decoded labels.
            return StringDecoder.decode(new byte[]{}, 79) + this.width
                    + StringDecoder.decode(new byte[]{}, 118) +
                    this.width
                    + ByteArrayStringDecoder.decode(new byte[]{}, 163) +
                    this.hotAreaWidth
                    + StringDecoder.decode(new byte[]{}, 99) +
                    this.hotAreaHeight
                    + ByteArrayStringDecoder.decode(new byte[]{}, 37) +
                    this.fontColor
                    + StringDecoder.decode(new byte[]{}, 251) +
                    this.fontSize
                    + ByteArrayStringDecoder.decode(new byte[]{}, 253) +
                    this.bgColor
                    + StringDecoder.decode(new byte[]{}, 253) +
                    this.installedText
                    + ByteArrayStringDecoder.decode(new byte[]{}, 210) +
                    this.uninstalledText
                    + StringDecoder.decode(new byte[]{}, 52) +
                    this.text;
        }

        // A zero height falls back to the given size; negative values are returned unscaled.
        public int getHeight(Context context, float systemHeight) {
            int realHeight;
            // With height 0 and systemHeight 40, the result is dip2px(context, 40). A systemHeight
            // of 0 or less is truncated and returned unscaled.
            if (height == 0) {
                realHeight = systemHeight > 0 ? DensityUtils.dip2px(context, systemHeight) : (int) systemHeight;
            } else if (height < 0) {
                realHeight = (int) this.height;
            } else {
                realHeight = DensityUtils.dip2px(context, this.height);
            }
            return realHeight;
        }

        // A zero width falls back to the given size; negative values are returned unscaled.
        public int getWidth(Context context, float systemWidth) {
            int realWidth;
            if (width == 0) {
                // Same fallback as in getHeight: a positive systemWidth is scaled, and any other
                // value is truncated and returned.
                realWidth = systemWidth > 0 ? DensityUtils.dip2px(context, systemWidth) : (int) systemWidth;
            } else if (width < 0) {
                realWidth = (int) this.width;
            } else {
                realWidth = DensityUtils.dip2px(context, this.width);
            }
            return realWidth;
        }
    }
}
