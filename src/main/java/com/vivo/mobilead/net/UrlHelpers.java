/*
 * Builds request URLs and the shared parameter map for ad network calls. addParam URL-encodes a
 * key and value and appends them to a URL, and when the value itself carries further pairs, it
 * splits them off through parseParams and adds them back through addParams, which can recurse into
 * addParam. appendGreneralInfomation fills a caller's map with app, device, identifier and privacy
 * fields. getNeedEncrParams selects the entries named by a key list, and getUriQueryMap turns a
 * URL's query part back into a map.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.CommonParamUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuscation.runtime.runtime.strings.strings.ByteArrayStringDecoder;
import obfuscation.runtime.runtime.strings.strings.StringDecoder;

public class UrlHelpers {

    private static final String PARAM_PATTERN = StringDecoder.decode(new byte[]{}, 16);
    // 秘钥列表
    private static String[] needCiperKeys = new String[]{};

    /**
     * 添加协议参数
     * @param orgUrl 原始url
     * @param queryKey key
     * @param queryValue value
     * @return 修改后的Url
     */
    public static String addParam(String orgUrl,
                                  String queryKey,
                                  String queryValue){
        // A null or empty key returns the URL unchanged, before any splitting or encoding.
        if (TextUtils.isEmpty(queryKey)){
            return orgUrl;
        }
        String[] queryParts = null;

        // A null or blank value is never split, so it goes straight to addParamImpl as it is.
        if (queryValue != null && queryValue.trim().length() > 0){
            queryParts = queryValue.split(StringDecoder.decode(new byte[]{}, 51));
        }

        // 值中带有其余参数时，拆开后逐个追加
        if (queryParts != null && queryParts.length > 1){
            // When splitting gives more than one part, the first part becomes this key's value.
            // The rest of the value, starting one character past that part to skip the separator,
            // is parsed into pairs and appended. For example, with queryParts[0] of length 3,
            // parsing starts at index 4. The nested addParams call also applies its final
            // replaceFirst step.
            return addParams(addParamImpl(orgUrl,queryKey,queryParts[0]),parseParams(queryValue.substring(queryParts[0].length() +1)));
        }
        return addParamImpl(orgUrl,queryKey,queryValue);
    }

    private static String addParamImpl(String orgUrl,
                                       String queryKey,
                                       String queryValue){
        if (queryKey == null){
            return orgUrl;
        }
        try{
            // If encoding throws, the exception is printed and the raw key is used.
            queryKey = URLEncoder.encode(queryKey, StringDecoder.decode(new byte[]{}, 210));
        }catch(Exception e){
            e.printStackTrace();
        }

        // A null value skips encoding; the string concatenation below then appends it as the text
        // "null".
        if (queryValue != null){
            try{
                queryValue = URLEncoder.encode(queryValue, ByteArrayStringDecoder.decode(new byte[]{}, 132));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // Joins the URL, a joiner, the encoded key, a key-value separator and the encoded value,
        // without checking what the URL already ends with.
        return (orgUrl + ByteArrayStringDecoder.decode(new byte[]{}, 140)) + queryKey + ByteArrayStringDecoder.decode(new byte[]{}, 202) +queryValue;
    }

    /**
     * 协议参数
     * @param orgUrl 原始Url
     * @param params 参数集合
     * @return 协议Url
     */
    public static String addParams(String orgUrl,
                                   Map<String, String> params){
        // Returns the URL unchanged, and skips the final rewrite, when either argument is null.
        if (orgUrl == null || params == null){
            return orgUrl;
        }
        String everyQueryKey = null;
        String everyQueryValue = null;

        for (Map.Entry<String, String> param : params.entrySet()) {
            everyQueryKey = param.getKey();
            everyQueryValue = param.getValue();
            // Entries with a null key are skipped. Each accepted entry goes through addParam, so a
            // value holding extra pairs is split again.
            if (everyQueryKey != null){
                orgUrl = addParam(orgUrl,everyQueryKey,everyQueryValue);
            }
        }
        // If the built URL already contains the checked marker, it is returned as is. Otherwise
        // the first regex match of the pattern below is replaced once.
        if(orgUrl.contains(StringDecoder.decode(new byte[]{}, 183))){
            return orgUrl;
        }
        return orgUrl.replaceFirst(StringDecoder.decode(new byte[]{}, 34),ByteArrayStringDecoder.decode(new byte[]{}, 18));
    }

    private static HashMap<String,String> parseParams(String queryStr){
        final HashMap<String,String> ret = new HashMap<>();
        // Null or blank input yields an empty map rather than null.
        if (queryStr == null || queryStr.trim().length() <= 0){
            return ret;
        }
        Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, 219)).matcher(queryStr);
        while(matcher.find()){
            // Regex group 1 becomes the key and group 2 the value. A repeated key keeps the last
            // match.
            ret.put(matcher.group(1),matcher.group(2));
        }
        return ret;
    }
    /**
     *  应用公共参数
     */
    public static void appendGreneralInfomation(Map<String, String> params){
        if (params == null){
            return;
        }
        // Every put shares one try block, so an exception stops the remaining puts but keeps the
        // entries already added.
        try{
            params.put(StringDecoder.decode(new byte[]{}, 55),encode(Build.VERSION.RELEASE));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 76),encode(String.valueOf(
                    android.os.Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode(new byte[]{}, 47),encode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode(new byte[]{}, 111),encode(String.valueOf(System.currentTimeMillis())));
            params.put(StringDecoder.decode(new byte[]{}, 214), SystemUtils.getProductName());
            // Without a context, the whole app and device block below is skipped, and only the
            // context-free fields are added.
            Context context = VivoAdHelper.from().getContext();
            if (context != null){
                params.put(StringDecoder.decode(new byte[]{}, 101),encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersion())));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 102),encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersionName())));
                params.put(StringDecoder.decode(new byte[]{}, 138),encode(CommonParamUtils.getInstance(context).getAppPackageName()));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 129),String.valueOf(CommonParamUtils.getInstance(context).getAppstoreVersion()));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 20),String.valueOf(CommonParamUtils.getInstance(context).getGameCenterVersion()));
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 142), encode(String.valueOf(PrivacyHelper.from().getVivoConnectType())));
                params.put(StringDecoder.decode(new byte[]{}, 230), encode(CommonParamUtils.getInstance(context).getScreensize()));

                // Unlike most fields here, the carrier, battery level, uptime, brightness and
                // system version are stored without URL encoding.
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 211), PrivacyHelper.from().getVivoCarrier());

                final String vlanguage = CommonParamUtils.getInstance(context).getLanguage();
                if (!TextUtils.isEmpty(vlanguage)){
                    params.put(StringDecoder.decode(new byte[]{}, 236), encode(vlanguage));
                }

                final String mac = PrivacyHelper.from().getVivoMac();
                if(!TextUtils.isEmpty(mac)){
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 163), encode(mac));
                }

                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 15), CommonParamUtils.getInstance(context).getBatteryLevel());

                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 206), String.valueOf(CommonParamUtils.getInstance(context).getElapsedTime()));

                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 45), String.valueOf(CommonParamUtils.getInstance(context).getScreenBrightness()));

                params.put(StringDecoder.decode(new byte[]{}, 62), CommonParamUtils.getInstance(context).getSysVersion());
            }

            final String LENGTH_NAME = ByteArrayStringDecoder.decode(new byte[]{}, 94);
            final int MIN_DEFAULT_LENGTH = 6110;
            // The length field is always the fixed string "6110".
            params.put(LENGTH_NAME, String.valueOf(MIN_DEFAULT_LENGTH));

            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 197));
            params.put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(3));
            params.put(StringDecoder.decode(new byte[]{}, 203), ByteArrayStringDecoder.decode(new byte[]{}, 39));

            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 161), encode(String.valueOf(VivoAdHelper.from().getAppId())));

            // The identifier starts empty, so without a context it always takes the fallback
            // branch below.
            String imei = "";
            if (context != null) {
                imei = PrivacyHelper.from().getVivoImei();
            }

            // An empty identifier, or one equal to the compared constant, is replaced by
            // FPSetting's generated value. When a context exists, the permission result is also
            // recorded as "1" if granted and "0" otherwise.
            if (TextUtils.isEmpty(imei) || ByteArrayStringDecoder.decode(new byte[]{}, 197).equals(imei)) {
                imei = FPSetting.getInstance().getGenerateIMEI();
                if (context != null) {
                    // From API level M onward, checkSelfPermission is used. Earlier levels use
                    // checkPermission with this process's own pid and uid.
                    int permission= android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M?context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 238)):
                            context.checkPermission(StringDecoder.decode(new byte[]{}, 58),
                                    android.os.Process.myPid(),
                                    android.os.Process.myUid());
                    params.put(StringDecoder.decode(new byte[]{}, 165), String.valueOf(permission == PackageManager.PERMISSION_GRANTED ? 1 : 0));
                }
            }

            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 52), encode(imei));

            String encodeandroid_Id = PrivacyHelper.from().getVivoAndroidId();
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 7), encode(encodeandroid_Id));

            if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPPI()))) {
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 200), String.valueOf(DeviceInfo.getPPI()));
            }

            String mncmcc = PrivacyHelper.from().getVivoMncmcc();
            if (!TextUtils.isEmpty(mncmcc)) {
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 165), mncmcc);
            }

            String location = PrivacyHelper.from().getVivoLocation();

            // The location and its coordinate time are added only when a location is available.
            // The time also needs a context.
            if (!TextUtils.isEmpty(location)) {
                params.put(StringDecoder.decode(new byte[]{}, 252), encode(location));
                if (context != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 96), String.valueOf(CommonParamUtils.getInstance(context).getCoordTime()));
                }
            }

            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 68), PrivacyHelper.from().getVivoOaid());
            params.put(StringDecoder.decode(new byte[]{}, 31), PrivacyHelper.from().getVivoVaid());
            params.put(StringDecoder.decode(new byte[]{}, 3), String.valueOf(PrivacyHelper.from().getVivoOaidStatus()));

            params.put(StringDecoder.decode(new byte[]{}, 222), String.valueOf(PrivacyHelper.from().getPersonalRecommend()));

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * URL-encodes with the decoded charset. If encoding throws, the input is returned unchanged
     * and nothing is logged.
     */
    private static String encode(String src) {
        try{
            final String charset = ByteArrayStringDecoder.decode(new byte[]{}, 83);
            src =  URLEncoder.encode(src,charset);
        }catch(Exception ex){
        }
        return src;
    }

    /**
     * 获取需要加密的参数名
     */
    public static String[] getNeedCiperKeys(){
        // Returns the static array itself rather than a copy, so writes to it by a caller are seen
        // by every later caller.
        return needCiperKeys;
    }

    public static Map<String,String> getNeedEncrParams(Map<String,String> originParams,String[] keys){
        final Map<String,String> ret = new HashMap<>();
        // Null or empty inputs yield an empty map. Keys missing from originParams are skipped, and
        // values are copied as they are.
        if (originParams != null && !originParams.isEmpty() && keys != null && keys.length > 0){
            String key = null;
            for (Object keyObj:keys) {
                key = (String) keyObj;
                if (originParams.containsKey(key)){
                    ret.put(key,originParams.get(key));
                }
            }
        }

        // The selected map is logged only in debug builds.
        if (BuildConfig.DEBUG) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 116),StringDecoder.decode(new byte[]{}, 138)+ map2LogString(ret));
        }

        return ret;
    }

    public static HashMap<String,String> getUriQueryMap(String url){
        final HashMap<String,String> ret = new HashMap<>();
        if (TextUtils.isEmpty(url)){
            return ret;
        }
        // Takes the segment after the first separator when one exists. Otherwise the whole string
        // is treated as the query, so a URL without the separator is parsed from its start.
        final String queryStr = url.split(StringDecoder.decode(new byte[]{}, 239))[1 < url.split(StringDecoder.decode(new byte[]{}, 239)).length ? 1 : 0];
        String[] params = queryStr.split(StringDecoder.decode(new byte[]{}, 70));
        for (String param:params) {
            // String.split drops trailing empty strings, so a pair with nothing after its
            // separator has one part and maps to an empty value.
            String[] keyValue = param.split(StringDecoder.decode(new byte[]{}, 195));
            if (keyValue.length > 1){
                ret.put(keyValue[0],keyValue[1]);
            }else{
                ret.put(keyValue[0],"");
            }

        }
        return ret;
    }

    /**
     * Writes each entry as key, separator, value, and adds the entry separator only between
     * entries. With 3 entries, it follows indexes 0 and 1 but not 2. A null map yields an empty
     * string.
     */
    private static String map2LogString(Map<String,String> map){
        if (map != null){
            final StringBuilder sb = new StringBuilder();
            int index = 0;
            final int size = map.size();
            String key = null;
            String value = null;
            for (Map.Entry<String,String> entry:map.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                sb.append(key);
                sb.append(StringDecoder.decode(new byte[]{}, 56));
                sb.append(value);
                if (index < size -1) {
                    sb.append(StringDecoder.decode(new byte[]{}, 113));
                }
                index++;
            }
            return sb.toString();
        }
        return "";
    }

}
