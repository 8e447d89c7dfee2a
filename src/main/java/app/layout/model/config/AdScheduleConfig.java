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
    public Cache listener;
    public HashMap<String, PositionRecord> childViews;
    public List<PositionRecord> dismiss;

    public String ad = AdScheduleConfig.class.getSimpleName();

    public AdScheduleConfig(JSONObject refreshTime) {
        if (refreshTime == null) {
            AppLogger.log(ad, StringCodec.decode(new byte[]{}, 200));
            return;
        }

        try {
            this.application = refreshTime.optInt(StringCodec.decode(new byte[]{52, 73, 106, 110, 107, 77, 43, 105, 119, 55, 115, 61, 10}, 147));
            this.attach = refreshTime.optInt(StringCipher.decode(new byte[]{}, 19));
            if (refreshTime.optJSONObject(StringCipher.decode(new byte[]{}, 88)) != null) {
                this.addResultListener = new Slot(refreshTime.optJSONObject(StringCodec.decode(new byte[]{}, 241)));
            }
            if (refreshTime.optJSONObject(StringCodec.decode(new byte[]{}, 247)) != null) {
                this.cachedBitmap = new Slot(refreshTime.optJSONObject(StringCipher.decode(new byte[]{}, 33)));
            } else {
                AppLogger.log(ad, StringCipher.decode(new byte[]{}, 179));
            }
            if (refreshTime.optJSONArray(StringCodec.decode(new byte[]{}, 175)) != null) {
                this.listener = new Cache(refreshTime.optJSONArray(StringCipher.decode(new byte[]{}, 137)));
            }
            JSONArray contextClickListener = refreshTime.optJSONArray(StringCodec.decode(new byte[]{}, 242));
            dismiss = new ArrayList<>();
            childViews = new HashMap<>();
            if (contextClickListener != null && contextClickListener.length() > 0) {
                for (int i = 0; i < contextClickListener.length(); i++) {
                    JSONObject holder = contextClickListener.getJSONObject(i);
                    PositionRecord holder2 = new PositionRecord(holder);
                    childViews.put(PositionRecord.ad(holder2), holder2);
                    dismiss.add(holder2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int cachedBitmap() {
        return this.application;
    }

    public Slot addResultListener() {
        return this.cachedBitmap;
    }

    public Slot attach() {
        return this.addResultListener;
    }

    public Cache application() {
        return this.listener;
    }

    public int ad() {
        return this.attach;
    }

    public class Cache {
        public List<CacheEntry> ad = new ArrayList<>();
        public HashMap<String, CacheEntry> application = new HashMap<>();

        public Cache(JSONArray slotArray) {
            try {
                for (int i = 0; i < slotArray.length(); i++) {
                    JSONObject slot = slotArray.getJSONObject(i);
                    CacheEntry CacheStore = new CacheEntry(slot);
                    this.ad.add(CacheStore);
                    this.application.put(CacheStore.ad, CacheStore);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class CacheEntry {
        public String ad;
        public int application;
        public int attach;
        public int addResultListener;

        public CacheEntry(JSONObject config) {
            this.ad = config.optString(StringCipher.decode(new byte[]{}, 96));
            this.application = config.optInt(StringCodec.decode(new byte[]{}, 150));
            this.attach = config.optInt(StringCipher.decode(new byte[]{}, 222));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 17));
        }
    }

    public class PositionRecord {
        public String ad;
        public int application;
        public int attach;
        public int addResultListener;

        public PositionRecord(JSONObject config) {
            this.ad = config.optString(StringCipher.decode(new byte[]{}, 66));
            this.application = config.optInt(StringCipher.decode(new byte[]{}, 237), -1);
            this.attach = config.optInt(StringCodec.decode(new byte[]{}, 130));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 167));
        }

        public static String ad(PositionRecord holder) {
            return holder.ad;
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
