/*
 * Parses a rank, position and label from JSON. Items order by position, so a sorted list of them
 * runs from the lowest position up.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class AdRankItem implements Comparable<AdRankItem>, Serializable {
    private int rank;
    private int position;
    private String label;

    public AdRankItem(JSONObject jsonObj) {
        rank = JsonParserUtil.getInt(StringDecoder.client(new byte[]{}, 63), jsonObj);
        position = JsonParserUtil.getInt(StringDecoder.client(new byte[]{}, 104), jsonObj);
        label = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 79), jsonObj);
    }

    public int getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Rank is written bare, position is followed by a single quote, the label is quoted, and a
     * brace closes the string.
     */
    @Override
    public String toString() {
        return StringDecoder.client(new byte[]{}, 245) + rank +
                StringDecoder2.timer(new byte[]{}, 24) + position + '\'' +
                StringDecoder.client(new byte[]{}, 13) + label + '\'' +
                '}';
    }

    /**
     * Orders by position only: an item at 2 compared with one at 5 gives -3, so it sorts first.
     * Rank plays no part.
     */
    @Override
    public int compareTo(AdRankItem adRank) {
        return getPosition() - adRank.getPosition();
    }
}
