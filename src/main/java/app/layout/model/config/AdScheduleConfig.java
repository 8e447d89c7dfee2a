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
    public AccountListener cachedBitmap;
    public AccountListener addResultListener;
    public int application;
    public int attach;
    public StringDecoder listener;
    public HashMap<String, ActivityHolder2> childViews;
    public List<ActivityHolder2> dismiss;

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
                this.addResultListener = new AccountListener(refreshTime.optJSONObject(StringCodec.decode(new byte[]{}, 241)));
            }
            if (refreshTime.optJSONObject(StringCodec.decode(new byte[]{}, 247)) != null) {
                this.cachedBitmap = new AccountListener(refreshTime.optJSONObject(StringCipher.decode(new byte[]{}, 33)));
            } else {
                AppLogger.log(ad, StringCipher.decode(new byte[]{}, 179));
            }
            if (refreshTime.optJSONArray(StringCodec.decode(new byte[]{}, 175)) != null) {
                this.listener = new StringDecoder(refreshTime.optJSONArray(StringCipher.decode(new byte[]{}, 137)));
            }
            JSONArray contextClickListener = refreshTime.optJSONArray(StringCodec.decode(new byte[]{}, 242));
            dismiss = new ArrayList<>();
            childViews = new HashMap<>();
            if (contextClickListener != null && contextClickListener.length() > 0) {
                for (int i = 0; i < contextClickListener.length(); i++) {
                    JSONObject holder = contextClickListener.getJSONObject(i);
                    ActivityHolder2 holder2 = new ActivityHolder2(holder);
                    childViews.put(ActivityHolder2.ad(holder2), holder2);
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

    public AccountListener addResultListener() {
        return this.cachedBitmap;
    }

    public AccountListener attach() {
        return this.addResultListener;
    }

    public StringDecoder application() {
        return this.listener;
    }

    public int ad() {
        return this.attach;
    }

    public class StringDecoder {
        public List<ImageLoadCallback> ad = new ArrayList<>();
        public HashMap<String, ImageLoadCallback> application = new HashMap<>();

        public StringDecoder(JSONArray slotArray) {
            try {
                for (int i = 0; i < slotArray.length(); i++) {
                    JSONObject slot = slotArray.getJSONObject(i);
                    ImageLoadCallback CacheStore = new ImageLoadCallback(slot);
                    this.ad.add(CacheStore);
                    this.application.put(CacheStore.ad, CacheStore);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class ImageLoadCallback {
        public String ad;
        public int application;
        public int attach;
        public int addResultListener;

        public ImageLoadCallback(JSONObject config) {
            this.ad = config.optString(StringCipher.decode(new byte[]{}, 96));
            this.application = config.optInt(StringCodec.decode(new byte[]{}, 150));
            this.attach = config.optInt(StringCipher.decode(new byte[]{}, 222));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 17));
        }
    }

    public class ActivityHolder2 {
        public String ad;
        public int application;
        public int attach;
        public int addResultListener;

        public ActivityHolder2(JSONObject config) {
            this.ad = config.optString(StringCipher.decode(new byte[]{}, 66));
            this.application = config.optInt(StringCipher.decode(new byte[]{}, 237), -1);
            this.attach = config.optInt(StringCodec.decode(new byte[]{}, 130));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 167));
        }

        public static String ad(ActivityHolder2 holder) {
            return holder.ad;
        }
    }

    public class AccountListener {
        public int ad;
        public int application;
        public int attach;
        public int addResultListener;

        public AccountListener(JSONObject config) {
            this.ad = config.optInt(StringCodec.decode(new byte[]{}, 66));
            this.application = config.optInt(StringCodec.decode(new byte[]{}, 187));
            // read but not stored
            config.optInt(StringCipher.decode(new byte[]{}, 180));
            this.attach = config.optInt(StringCipher.decode(new byte[]{}, 112));
            this.addResultListener = config.optInt(StringCipher.decode(new byte[]{}, 18));
        }
    }
}
