/*
 * Keeps app and device data in the shared WebView CookieManager, both reading it back and writing
 * it. For a URL that UrlChecker accepts, setDeviceCookies first calls refreshCookies, which reads
 * that URL's existing cookies for two values and rewrites them with device identifiers through
 * buildRequestParams. If that fails, setDeviceCookies builds the identifier map itself with no
 * token or key. It then adds OS, package, SIM, channel and binding values and writes them all
 * through setCookies. parseSdkInfo and parseTokenInfo go the other way: they parse a URL's cookie
 * string into a map through parseCookies and copy chosen entries into PluginInfo or SessionInfo
 * objects.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.pay.SessionInfo;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class CookieHelper {
    /**
     * Reads the URL's cookies into a map and copies five entries into a new PluginInfo. Missing
     * cookies leave the matching fields null rather than failing.
     */
    public static PluginInfo parseSdkInfo(String url) {
        Map<String, String> queries = parseCookies(url);
        String channel = queries.get(StringDecoder.decode(new byte[0], 12));
        String title = queries.get(StringDecoder2.decode(new byte[0], 200));
        String icon = queries.get(StringDecoder.decode(new byte[0], 169));
        String pluginId = queries.get(StringDecoder.decode(new byte[0], 6));
        String packageName = queries.get(StringDecoder2.decode(new byte[0], 115));
        // The logged text is built by plain concatenation, so a missing cookie shows up as the
        // text "null" in the log.
        String visible = StringDecoder.decode(new byte[0], 91) + icon + StringDecoder2.decode(new byte[0], 118) + title
                + StringDecoder2.decode(new byte[0], 187) + pluginId + StringDecoder2.decode(new byte[0], 70) + channel;
        LogUtils.log(StringDecoder2.decode(new byte[0], 154), visible);

        PluginInfo sdkInfo = new PluginInfo();
        sdkInfo.setPluginId(pluginId);
        sdkInfo.setIcon(icon);
        sdkInfo.setTitle(title);
        sdkInfo.setChannel(channel);
        sdkInfo.setPackageName(packageName);
        return sdkInfo;
    }

    public static void setDeviceCookies(Context context, String url) {
        if (context == null || !UrlChecker.isTrustedUrl(url)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // When refreshCookies succeeds it has already written the identifier cookies, so params
        // stays empty and gets only the values added below; otherwise the identifiers are built
        // here with a null token and key.
        if (!refreshCookies(context, url)) {
            params = buildRequestParams(context, null, null);
        }
        String androidSdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder2.decode(new byte[0], 158), androidSdkVersion);
        String androidVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(new byte[0], 185), androidVersion);
        String packageName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[0], 244), packageName);
        // The URL is parsed for query parameters only when it contains the decoded marker, so a
        // URL without it adds no extra entry.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder2.decode(new byte[0], 128))) {
            Map<String, String> urlParams = MapUtils.parseUrlParams(url);
            if (urlParams != null && urlParams.containsKey(StringDecoder.decode(new byte[0], 52))) {
                String urlValue = urlParams.get(StringDecoder.decode(new byte[0], 109));
                params.put(StringDecoder2.decode(new byte[0], 169), urlValue);
            }
        }
        // The operator value is always the constant "0", not read from the device.
        String operators = String.valueOf(0);
        params.put(StringDecoder2.decode(new byte[0], 210), operators);
        String imsi = AppInfoUtils2.getImsi(context);
        params.put(StringDecoder.decode(new byte[0], 50), imsi);
        String channel = ChannelManager.getInstance().getChannel();
        params.put(StringDecoder2.decode(new byte[0], 4), channel);
        String bindStatus = AppInfoUtils2.isBound()
                ? StringDecoder2.decode(new byte[0], 159)
                : StringDecoder2.decode(new byte[0], 130);
        params.put(StringDecoder2.decode(new byte[0], 221), bindStatus);
        String faceInstStatus = StringDecoder.decode(new byte[0], 243);
        params.put(StringDecoder.decode(new byte[0], 81), faceInstStatus);
        // All collected entries go to one fixed decoded domain, not to the URL passed in.
        setCookies(StringDecoder2.decode(new byte[0], 150), params);
    }

    /**
     * Returns the raw cookie header string that CookieManager holds for the URL, or whatever
     * CookieManager returns when it has none.
     */
    public static String getCookie2(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * Splits the URL's cookie string into groups, then splits each group into a name and a value.
     * Returns an empty map when there are no cookies.
     */
    private static Map<String, String> parseCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieString = cookieManager.getCookie(url);
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookies;
        }

        String[] groups = cookieString.split(StringDecoder.decode(new byte[0], 11));

        for (String group : groups) {
            if (!TextUtils.isEmpty(group)) {
                String[] ss = group.split(StringDecoder.decode(new byte[0], 146));
                // A group is kept only if it splits into exactly two parts, so a value that
                // contains the inner separator, or a group with no separator, is dropped. Names
                // are trimmed but values are not, and a later duplicate name overwrites an earlier
                // one.
                if (ss.length == 2) {
                    cookies.put(ss[0].trim(), ss[1]);
                }
            }
        }

        return cookies;
    }

    /**
     * The expiry is passed on as the raw cookie text; the fields are null when their cookies are
     * absent.
     */
    public static SessionInfo parseTokenInfo(String url) {
        Map<String, String> queries = parseCookies(url);
        String token = queries.get(StringDecoder.decode(new byte[0], 97));
        String openId = queries.get(StringDecoder.decode(new byte[0], 19));
        String expire = queries.get(StringDecoder2.decode(new byte[0], 163));
        return new SessionInfo(token, openId, expire);
    }

    /**
     * Each identifier is passed through StringEncoder before it is stored, including the null
     * token and key that setDeviceCookies supplies.
     */
    private static HashMap<String, String> buildRequestParams(Context context, String token, String securityKey) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceIds(params, context);
        String IMEI = com.vivo.unionsdk.StringEncoder.encode(AppInfoUtils.getImei());
        params.put(StringDecoder2.decode(new byte[0], 28), IMEI);
        String MEID = com.vivo.unionsdk.StringEncoder.encode(AppInfoUtils.getMeid());
        params.put(StringDecoder2.decode(new byte[0], 227), MEID);
        String security = com.vivo.unionsdk.StringEncoder.encode(securityKey);
        params.put(StringDecoder2.decode(new byte[0], 120), security);
        String value = com.vivo.unionsdk.StringEncoder.encode(token);
        params.put(StringDecoder.decode(new byte[0], 64), value);
        // Uses SystemClock.elapsedRealtime, the milliseconds since boot, so the value changes on
        // every call.
        String uptime = com.vivo.unionsdk.StringEncoder.encode(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(StringDecoder2.decode(new byte[0], 140), uptime);
        // RequestParamEncoder is computed over the map as filled so far, so it must stay the last
        // step. Entries added after it, such as those setDeviceCookies adds, are not covered by
        // it.
        String md5Key2 = RequestParamEncoder.encodeMap(context, params);
        params.put(StringDecoder2.decode(new byte[0], 131), md5Key2);
        return params;
    }

    @TargetApi(21)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and later the asynchronous removeAllCookies is used with no callback; older
        // releases use the removeAllCookie method. flush then asks CookieManager to write its
        // store to disk.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    /**
     * Does nothing for a null domain or a null or empty map. A null value becomes the text "null"
     * through string concatenation.
     */
    private static void setCookies(String domain, Map<String, String> params) {
        if (domain == null || params == null || params.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Turns cookie acceptance on for the whole app before writing, so the setCookie calls
        // below are not ignored.
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            cookieManager.setCookie(domain, key + StringDecoder.decode(new byte[0], 224) + value + StringDecoder.decode(new byte[0], 160));
        }
    }

    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        // MIIT identifiers are gathered only on API 28 and later. If the helper returns null,
        // empty strings are stored so the entries still exist.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.IdInfo ids = AppInfoUtils.getMiitIds(context);
            if (ids != null) {
                String OAID = com.vivo.unionsdk.StringEncoder.encode(ids.getOaid());
                params.put(StringDecoder2.decode(new byte[0], 5), OAID);
                String VAID = com.vivo.unionsdk.StringEncoder.encode(ids.getVaid());
                params.put(StringDecoder.decode(new byte[0], 3), VAID);
                String AAID = com.vivo.unionsdk.StringEncoder.encode(ids.getAaid());
                params.put(StringDecoder.decode(new byte[0], 82), AAID);
            } else {
                String oaid = "";
                String vaid = "";
                String aaid = "";
                params.put(StringDecoder.decode(new byte[0], 88), oaid);
                params.put(StringDecoder.decode(new byte[0], 44), vaid);
                params.put(StringDecoder.decode(new byte[0], 9), aaid);
            }
        }

        // The GUID is added only when a default SharedPreferences flag is true; the flag counts as
        // false when it is not set.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[0], 103), false)) {
            String GUID = com.vivo.unionsdk.StringEncoder.encode(AppInfoUtils.getGuid(context));
            params.put(StringDecoder2.decode(new byte[0], 95), GUID);
        }
    }

    /**
     * Returns false and writes nothing if the context is null, the URL is not trusted, or the URL
     * has no cookies. Otherwise it always rewrites the cookies and returns true, even when neither
     * value was found.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context == null || !UrlChecker.isTrustedUrl(url)) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieString = cookieManager.getCookie(url);
        if (TextUtils.isEmpty(cookieString)) {
            return false;
        }
        String[] groups = cookieString.split(StringDecoder2.decode(new byte[0], 207));

        String token = "";
        String security = "";
        for (String group : groups) {
            if (!TextUtils.isEmpty(group)) {
                String[] ss = group.split(StringDecoder.decode(new byte[0], 244));
                // As in parseCookies, only two-part groups count, and a repeated name keeps its
                // last value. Values not found stay as empty strings.
                if (ss.length == 2) {
                    if (TextUtils.equals(ss[0].trim(), StringDecoder2.decode(new byte[0], 238))) {
                        token = ss[1];
                    } else if (TextUtils.equals(ss[0].trim(), StringDecoder2.decode(new byte[0], 103))) {
                        security = ss[1];
                    }
                }
            }
        }

        String domain;
        // URLs containing the decoded marker have their cookies written to a fixed decoded domain;
        // any other URL is used as its own cookie domain.
        if (url.contains(StringDecoder2.decode(new byte[0], 208))) {
            domain = StringDecoder2.decode(new byte[0], 194);
        } else {
            domain = url;
        }
        setCookies(domain, buildRequestParams(context, token, security));
        return true;
    }
}
