/*
 * Fetches IP details over HTTP once and keeps the ip, city and region fields in PrefsStore, where
 * the two getters read them back. fetchIpInfo first reads a stored string and returns at once when
 * it is non-empty. Otherwise it sends a request whose callback parses the JSON body and writes
 * three preference values. Each getter falls back to an empty string when its key holds nothing.
 */
package app.cache.page.core.ipinfo;

import android.text.TextUtils;

import app.ad.agent.video.log.AppLogger;
import app.cache.page.core.net.Http;
import app.cache.page.core.util.PrefsStore;
import app.cache.page.core.net.Requester;
import app.cache.page.core.net.Response;
import app.page.page.core.core.Strings;
import app.page.page.core.core.Texts;

import org.json.JSONObject;

public class IpInfoProvider {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static IpInfoProvider instance;
    /**
     * Tag passed to every AppLogger call in this class.
     */
    public static String TAG = "NetIpCityUtils";

    public static IpInfoProvider getInstance() {
        if (instance == null) {
            instance = new IpInfoProvider();
        }
        return instance;
    }

    // Requests the IP details only while nothing has been stored yet
    public void fetchIpInfo() {
        // The empty default means a missing entry also counts as nothing stored, so the request
        // goes ahead.
        String cachedCity = PrefsStore.getString(Strings.decode(new byte[]{}, 217), "");
        if (!TextUtils.isEmpty(cachedCity)) {
            return;
        }

        Requester requester = Requester.getRequester();
        Http.Callback callback = new Http.Callback() {
            @Override
            public void onResponse(Response httpResponse) {
                // An empty body is only logged as a warning and leaves the preferences untouched.
                if (!TextUtils.isEmpty(httpResponse.getBody())) {
                    try {
                        JSONObject obj = new JSONObject(httpResponse.getBody());
                        // optString returns an empty string for an absent field, so a missing
                        // field is stored as an empty string and does not fail.
                        String ip = obj.optString(Texts.decode(new byte[]{}, 179));
                        String city = obj.optString(Texts.decode(new byte[]{}, 43));
                        String region = obj.optString(Strings.decode(new byte[]{}, 79));

                        PrefsStore.putString(Strings.decode(new byte[]{}, 221), city);
                        PrefsStore.putString(Texts.decode(new byte[]{}, 254), ip);
                        PrefsStore.putString(Strings.decode(new byte[]{}, 20), region);

                        AppLogger.log(TAG, Texts.decode(new byte[]{}, 93) + city + Strings.decode(new byte[]{}, 10) + ip + Strings.decode(new byte[]{}, 80) + region);
                    } catch (Exception e) {
                        // A body that is not a JSON object throws in the constructor, before any
                        // value is written.
                        e.printStackTrace();
                        AppLogger.log(TAG, Texts.decode(new byte[]{}, 206) + e.getMessage());
                    }
                } else {
                    AppLogger.warn(TAG, Strings.decode(new byte[]{}, 232));
                }
            }
        };
        requester.request(Texts.decode(new byte[]{}, 184), null, callback, Texts.decode(new byte[]{}, 167));

    }

    public String getCityInfo() {
        return PrefsStore.getString(Strings.decode(new byte[]{}, 243), "");
    }

    public String getIpInfo() {
        return PrefsStore.getString(Texts.decode(new byte[]{}, 231), "");
    }
}
