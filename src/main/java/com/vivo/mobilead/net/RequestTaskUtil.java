/*
 * Builds one ad-list request for an ad position and runs it when call() is invoked. The
 * constructor gathers the request fields into a string map. call reads the server url from
 * FPSetting and hands the map to an EntityRequest with an AdItemDataParser for the ad type and
 * render style. The parsed list goes to the ADRequestListener, and failures go to onFail with an
 * empty list returned.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.AdItemDataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The ad-list request to the ad server and its callbacks. */
public class RequestTaskUtil {
    /** Setting that holds the ad server's ad-list url (none is built in). */
    public static final String KEY_AD_REQUEST_URL = "ad_request_url";

    /**
     * Receives the outcome of ADRequest.call: onGet gets the parsed list, onFail gets a code and
     * message.
     */
    public interface ADRequestListener {
        void onGet(List<ADItemData> list);

        void onFail(int code, String errorMessage);
    }

    public interface ADMarkLogoLoadListener {
        void onSuccess();

        void onFail(AdError error);
    }

    /**
     * Requests ads for one position: the request params plus the common ones (EntityRequest) are signed,
     * encrypted and POSTed; the answer is parsed into ADItemData (AdItemDataParser). The result also goes to
     * the listener.
     */
    public static class ADRequest implements Callable<List<ADItemData>> {
        /**
         * Later puts overwrite earlier ones, so sdkTokens and then extraParams can replace any
         * field set in the constructor.
         */
        private final HashMap<String, String> params = new HashMap<>();
        /**
         * adType and renderStyle are also kept as ints because call builds the AdItemDataParser
         * from them.
         */
        private final int adType;
        private final int renderStyle;
        private final ADRequestListener listener;

        public ADRequest(String positionId, String sourceAppend, int adType, int materialType, int renderType,
                         int adCount, int reqType, Map<String, String> sdkTokens, Map<String, String> extraParams,
                         ADRequestListener listener, int renderStyle, int floorPrice, String fingerprintId,
                         String wxAppId, int browserVersion, int wxSupport) {
            this.adType = adType;
            this.renderStyle = renderStyle;
            this.listener = listener;
            put("posId", positionId);
            put("sourceAppend", sourceAppend);
            put("adType", String.valueOf(adType));
            put("materialType", String.valueOf(materialType));
            put("renderType", String.valueOf(renderType));
            put("adCount", String.valueOf(adCount));
            put("reqType", String.valueOf(reqType));
            put("renderStyle", String.valueOf(renderStyle));
            // A negative floor price leaves the field out; 0 or more is sent, so -1, the AdParams
            // default, sends nothing.
            if (floorPrice >= 0) {
                put("floorPrice", String.valueOf(floorPrice));
            }
            put("fingerprintId", fingerprintId);
            put("wxAppId", wxAppId);
            put("browserVersion", String.valueOf(browserVersion));
            put("wxSupport", String.valueOf(wxSupport));
            // Null maps are skipped; their entries are copied as they are, null values included,
            // unlike put, which drops null values.
            if (sdkTokens != null) {
                params.putAll(sdkTokens);
            }
            if (extraParams != null) {
                params.putAll(extraParams);
            }
        }

        private void put(String key, String value) {
            if (value != null) {
                params.put(key, value);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<ADItemData> call() {
            // The empty default means a missing setting fails the same way as an empty url, with
            // code 40216 and no request made.
            String url = FPSetting.getInstance().getString(KEY_AD_REQUEST_URL, "");
            if (url == null || url.length() == 0) {
                fail(40216, "ad server url is not set");
                return new ArrayList<>();
            }
            try {
                EntityRequest request = new EntityRequest(2, url, params, null, new AdItemDataParser(adType, renderStyle));
                Object result = new AdHttpExecutor(request).doRequest(1);
                // A parser result that is not a List becomes an empty list, which onGet still
                // receives.
                List<ADItemData> list = result instanceof List ? (List<ADItemData>) result : new ArrayList<ADItemData>();
                if (listener != null) {
                    listener.onGet(list);
                }
                return list;
            } catch (DataLoadError e) {
                fail(e.getKey(), e.getValue());
            } catch (Exception e) {
                fail(40216, String.valueOf(e.getMessage()));
            }
            // Reached only after a failure; returning an empty list rather than null lets callers
            // iterate without a check.
            return new ArrayList<>();
        }

        private void fail(int code, String msg) {
            if (listener != null) {
                listener.onFail(code, msg);
            }
        }
    }
}
