/*
 * Builds the parameter map for an ad-list request from its arguments and from device state read
 * once in the constructor (user agent, screen size, device config). It wraps that map in an
 * EncryptedJsonRequest whose AdListParser turns the response into AdItem objects. When the request
 * runs as a Callable, call() sends it through a RetryingHttpClient and reports the result to the
 * optional listener. On a RequestException, call() returns null.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.DeviceConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.RealSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.deviceid.IdentifierManager;
import com.vivo.mobilead.manager.ScreenSizeManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parse.AdListParser;
import com.vivo.mobilead.util.SdkContext;
import com.vivo.mobilead.util.UaProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import protect.codec.codec.strings.strings.StringDecoder;
import protect.codec.codec.strings.strings.StringDecoder2;

public class AdListRequest implements Callable<List<AdItem>> {

    /**
     * Built once in the constructor; each call() wraps this same request in a new
     * RetryingHttpClient.
     */
    private EncryptedJsonRequest request;
    private AdListListener listener;

    public AdListRequest(String token, String posId, int sourceType, int eCpmLevel, int prevPage, int remain, int maxCount, Map<String, String> extType, HashMap<String, String> extCustom, AdListListener listener, int sid, int isBackUrl, String engineVersion, String activityUrl, int adsNumber, int blockSize) {
        this.listener = listener;

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(StringDecoder.decode(new byte[]{}, 222), token);
        requestParams.put(StringDecoder.decode(new byte[]{}, 57), engineVersion);

        // extType is merged after the token and engine version, so a matching key replaces them,
        // and any later put in this constructor replaces an extType entry with the same key.
        if (extType != null) {
            requestParams.putAll(extType);
        }

        // -1 means leave this parameter out.
        if (isBackUrl != -1) {
            String requestIsBackUrl = String.valueOf(isBackUrl);
            requestParams.put(StringDecoder2.decode(new byte[]{}, 112), requestIsBackUrl);
        }

        if (!TextUtils.isEmpty(activityUrl)) {
            requestParams.put(StringDecoder2.decode(new byte[]{}, 165), activityUrl);
        }

        // Zero means leave the count out.
        if (adsNumber != 0) {
            String requestAdsNumber = String.valueOf(adsNumber);
            requestParams.put(StringDecoder2.decode(new byte[]{}, 16), requestAdsNumber);
        }

        // blockSize is always sent, even when it is zero.
        String tempVersion = String.valueOf(blockSize);
        requestParams.put(StringDecoder2.decode(new byte[]{}, 210), tempVersion);

        String requestIdTemp;
        // A null or empty posId becomes "", so this key is always sent with a non-null value.
        if (TextUtils.isEmpty(posId)) {
            requestIdTemp = "";
        } else {
            requestIdTemp = posId;
        }

        // sourceType adds exactly one group of entries: 5 sends sid, 4 sends eCpmLevel, 2 sends a
        // stored preference (default 1) plus a fixed pair, and any other value, for example 3,
        // sends the IdentifierManager source type.
        switch (sourceType) {
            case 5:
                String originalAdSidValue = String.valueOf(sid);
                requestParams.put(StringDecoder.decode(new byte[]{}, 254), originalAdSidValue);
                break;
            case 4:
                String tempEcpmLevel = String.valueOf(eCpmLevel);
                requestParams.put(StringDecoder.decode(new byte[]{}, 162), tempEcpmLevel);
                break;

            case 2:
                String sourcesTypeStr1 = String.valueOf(SettingsManager.getPreferences().getInt(StringDecoder.decode(new byte[]{}, 145), 1));
                requestParams.put(StringDecoder2.decode(new byte[]{}, 152), sourcesTypeStr1);
                requestParams.put(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 149));
                break;

            default:
                String sourcesTypeStr = String.valueOf(IdentifierManager.getInstance().getSourceType());
                requestParams.put(StringDecoder2.decode(new byte[]{}, 72), sourcesTypeStr);
        }

        String requestPrevPages = String.valueOf(prevPage);
        requestParams.put(StringDecoder2.decode(new byte[]{}, 2), requestPrevPages);
        requestParams.put(StringDecoder.decode(new byte[]{}, 188), requestIdTemp);

        // extCustom is turned into JSON and then Base64; if the JSON string is empty, the
        // parameter is left out.
        String extCustomsBase64String = HttpUtils.toJsonString(extCustom);
        if (!TextUtils.isEmpty(extCustomsBase64String)) {
            String extCustomStr = HttpUtils.encodeBase64(extCustomsBase64String);
            requestParams.put(StringDecoder2.decode(new byte[]{}, 65), extCustomStr);
        }

        String ua = SdkContext.getInstance().getUserAgent();
        requestParams.put(StringDecoder.decode(new byte[]{}, 76), ua);

        // A second user agent, chosen per sourceType, is added only on vivo phones when the server
        // UA is enabled.
        if (SystemUtils.isVivoPhone() && SdkContext.getInstance().isServerUaEnabled()) {
            String newUa = UaProvider.getInstance().getUa(sourceType);
            requestParams.put(StringDecoder2.decode(new byte[]{}, 221), newUa);
        }

        Context context = SdkManager.getInstance().getContext();

        // Without a context from SdkManager, the screen size and device config entries are left
        // out.
        if (context != null) {
            RealSize realSize = ScreenSizeManager.getInstance().getRealSize(context);
            if (realSize != null) {
                int realWidth = realSize.getWidth();
                int realHeight = realSize.getHeight();

                String realWidthStr = String.valueOf(realWidth);
                requestParams.put(StringDecoder2.decode(new byte[]{}, 235), realWidthStr);
                String realHeightStr = String.valueOf(realHeight);
                requestParams.put(StringDecoder.decode(new byte[]{}, 194), realHeightStr);
            }

            if (SystemUtils.isVivoPhone()) {
                String version = DeviceConfig.loadConfig(context);
                requestParams.put(StringDecoder.decode(new byte[]{}, 59), version);
            }

        }

        // remain is sent only for this exact pair; for example, prevPage 2 with sourceType 4
        // leaves it out.
        if (2 == prevPage && 5 == sourceType) {
            String adNum = String.valueOf(remain);
            requestParams.put(StringDecoder.decode(new byte[]{}, 250), adNum);
        }

        String maxCountStr = String.valueOf(maxCount);
        requestParams.put(StringDecoder2.decode(new byte[]{}, 83), maxCountStr);

        // The parser receives sourceType and sid, so parsing can depend on the same values used to
        // build the request.
        request = new EncryptedJsonRequest(2, ApiUrls.AD_LIST_URL, requestParams, null, new AdListParser(sourceType, sid));
    }

    @Override
    public List<AdItem> call() throws Exception {
        RetryingHttpClient client = new RetryingHttpClient(request);

        try {
            // The cast assumes the parser returns a List<AdItem>; a ClassCastException, like any
            // non-RequestException, reaches the caller without a listener callback.
            List<AdItem> list = (List<AdItem>) client.execute();
            if (listener != null) {
                listener.onSuccess(list);
            }
            return list;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
            return null;
        }
    }

}
