/*
 * Parses one JSON object into a schedule configuration: two int fields, up to two Slot objects, a
 * Cache built from a JSON array, and a list of PositionRecord objects that is also indexed by id.
 * All parsing happens in the constructor, which builds the inner objects from nested JSON parts;
 * the methods after it only return fields. Key names come from StringCodec or StringCipher decode
 * calls at run time, and missing numeric keys read as 0 through optInt, except where a default is
 * given.
 */
package app.layout.model.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.text.codec.strings.StringCipher;
import app.core.text.codec.strings.StringCodec;
import app.ad.agent.video.log.AppLogger;

public class AdScheduleConfig {
    public Slot cachedBitmap;
    public Slot addResultListener;
    public int application;
    public int attach;
    public Cache cache;
    public HashMap<String, PositionRecord> positionsById;
    public List<PositionRecord> positions;

    public String tag = AdScheduleConfig.class.getSimpleName();

    public AdScheduleConfig(JSONObject json) {
        // On null input the constructor logs and returns at once, so positions and positionsById
        // stay null and callers must check them before iterating.
        if (json == null) {
            AppLogger.log(tag, StringCodec.decode(new byte[]{}, 200));
            return;
        }

        // Any exception is caught and printed below; fields set before the failure keep their
        // values, and positions may hold only the records parsed so far.
        try {
            this.application = json.optInt(StringCodec.decode(new byte[]{52, 73, 106, 110, 107, 77, 43, 105, 119, 55, 115, 61, 10}, 147));
            this.attach = json.optInt(StringCipher.decode(new byte[]{}, 19));
            // Each optional part is looked up once for the null test and again to build it; a
            // missing object or array leaves that field null.
            if (json.optJSONObject(StringCipher.decode(new byte[]{}, 88)) != null) {
                this.addResultListener = new Slot(json.optJSONObject(StringCodec.decode(new byte[]{}, 241)));
            }
            if (json.optJSONObject(StringCodec.decode(new byte[]{}, 247)) != null) {
                this.cachedBitmap = new Slot(json.optJSONObject(StringCipher.decode(new byte[]{}, 33)));
            } else {
                // Only a missing cachedBitmap part is logged; a missing addResultListener part or
                // cache array is left null without a log entry.
                AppLogger.log(tag, StringCipher.decode(new byte[]{}, 179));
            }
            if (json.optJSONArray(StringCodec.decode(new byte[]{}, 175)) != null) {
                this.cache = new Cache(json.optJSONArray(StringCipher.decode(new byte[]{}, 137)));
            }
            JSONArray array = json.optJSONArray(StringCodec.decode(new byte[]{}, 242));
            // The collections are created before the array check so they are non-null even when
            // the array is missing or empty.
            positions = new ArrayList<>();
            positionsById = new HashMap<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject holder = array.getJSONObject(i);
                    PositionRecord holder2 = new PositionRecord(holder);
                    // Records with the same id both stay in the list, but the map keeps only the
                    // last one put.
                    positionsById.put(PositionRecord.getId(holder2), holder2);
                    positions.add(holder2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accessor names differ from the fields they return: this one returns application,
     * addResultListener() returns the cachedBitmap field and attach() returns the
     * addResultListener field.
     */
    public int cachedBitmap() {
        return this.application;
    }

    public Slot addResultListener() {
        return this.cachedBitmap;
    }

    public Slot attach() {
        return this.addResultListener;
    }

    public Cache getCache() {
        return this.cache;
    }

    public int ad() {
        return this.attach;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing AdScheduleConfig, which
     * creates it in its constructor.
     */
    public class Cache {
        public List<CacheEntry> entries = new ArrayList<>();
        public HashMap<String, CacheEntry> entriesById = new HashMap<>();

        public Cache(JSONArray slotArray) {
            try {
                // A non-object element makes getJSONObject throw; the catch keeps the entries
                // added before it, so the list and map may be partial.
                for (int i = 0; i < slotArray.length(); i++) {
                    JSONObject slot = slotArray.getJSONObject(i);
                    CacheEntry entry = new CacheEntry(slot);
                    this.entries.add(entry);
                    // A repeated id replaces the earlier map value while the list keeps both
                    // entries.
                    this.entriesById.put(entry.id, entry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class CacheEntry {
        public String id;
        public int application;
        public int attach;
        public int addResultListener;

        public CacheEntry(JSONObject config) {
            this.id = config.optString(StringCipher.decode(new byte[]{}, 96));
            this.application = config.optInt(StringCodec.decode(new byte[]{}, 150));
            this.attach = config.optInt(StringCipher.decode(new byte[]{}, 222));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 17));
        }
    }

    public class PositionRecord {
        public String id;
        public int application;
        public int attach;
        public int addResultListener;

        public PositionRecord(JSONObject config) {
            this.id = config.optString(StringCipher.decode(new byte[]{}, 66));
            // Unlike the other ints, application defaults to -1 when absent, so a missing value
            // differs from an explicit 0.
            this.application = config.optInt(StringCipher.decode(new byte[]{}, 237), -1);
            this.attach = config.optInt(StringCodec.decode(new byte[]{}, 130));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 167));
        }

        /**
         * Used by the outer constructor to get the key for positionsById.
         */
        public static String getId(PositionRecord holder) {
            return holder.id;
        }
    }

    public class Slot {
        public int ad;
        public int application;
        public int attach;
        public int addResultListener;

        public Slot(JSONObject config) {
            this.ad = config.optInt(StringCodec.decode(new byte[]{}, 66));
            this.application = config.optInt(StringCodec.decode(new byte[]{}, 187));
            // read but not stored
            config.optInt(StringCipher.decode(new byte[]{}, 180));
            this.attach = config.optInt(StringCipher.decode(new byte[]{}, 112));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 18));
        }
    }
}
