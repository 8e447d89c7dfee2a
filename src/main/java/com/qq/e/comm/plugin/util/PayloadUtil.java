/*
 * Builds two encoded string payloads: an info payload and a report payload. Each is a JSON object
 * that is serialized and passed through encode. encode turns the text into bytes in the shared
 * charset, packs them with CryptoPacker and Base64-encodes them URL-safe on one line, and decode
 * runs these steps in reverse. The build methods catch any Exception and return an empty string.
 * encode and decode let a pack exception reach their caller.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.ApkStateChecker;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.process.ProcessInfoUtil;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;

import obfuscation.runtime.runtime.strings.strings.StringDecoder;
import obfuscation.runtime.runtime.strings.strings.TextDecoder;

public class PayloadUtil {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 210);

    public static String buildInfo() {
        // Event 1408000 is reported before the try, so it is sent on every call, even when
        // building fails.
        ReportManager.report(1408000, null);
        String ret;
        try {
            JSONObject info = new JSONObject();
            Pair pair = NativeGateway.getCachedPair();
            // The key is added only when a cached pair exists; otherwise it is left out of the
            // JSON.
            if (pair != null) {
                info.put(StringDecoder.decode(new byte[]{}, 174), pair.first);
            }
            // The SDK version and the plugin version are joined with a separator into one value.
            info.put(StringDecoder.decode(new byte[]{}, 128), SDKStatus.getSDKVersion() + TextDecoder.decode(new byte[]{}, 71) + GDTADManager.getInstance().getPM().getPluginVersion());
            String originalInfo = info.toString();
            ret = encode(originalInfo);
            Logger.debug(TAG, TextDecoder.decode(new byte[]{}, 13), originalInfo, ret);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            // Any Exception, including a pack failure in encode, yields an empty string.
            // buildReport follows the same rule.
            ret = "";
        }
        return ret;
    }

    public static String buildReport(String flag) {
        String ret;
        try {
            JSONObject report = new JSONObject();
            report.put(StringDecoder.decode(new byte[]{}, 103), ApkStateChecker.check(GDTADManager.getInstance().getAppContext(), StringDecoder.decode(new byte[]{}, 34)));
            report.put(StringDecoder.decode(new byte[]{}, 223), ProcessInfoUtil.getInfo());
            // flag is passed through unchanged to AdFlagHelper.
            report.put(StringDecoder.decode(new byte[]{}, 37), AdFlagHelper.getFlags(flag));
            report.put(StringDecoder.decode(new byte[]{}, 49), AppVersionUtil.getAppVersion());
            String originalReport = report.toString();
            ret = encode(originalReport);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 55), originalReport, ret);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            ret = "";
        }
        return ret;
    }

    public static String encode(String in) throws CryptoPacker.PackException {
        String ret = "";
        // Empty or null input is logged as an error and returns an empty string, so nothing is
        // packed.
        if (TextUtils.isEmpty(in)) {
            Logger.error(TextDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 139));
        } else {
            byte[] in_byte = in.getBytes(EncodingConstants.CHARSET);
            byte[] packed = CryptoPacker.pack(in_byte);
            // URL_SAFE with NO_WRAP gives a single line that uses - and _ instead of + and /.
            // Every match of a fixed pattern is then removed from it.
            ret = Base64.encodeToString(packed, Base64.URL_SAFE | Base64.NO_WRAP).replaceAll(TextDecoder.decode(new byte[]{}, 36), "");
            Logger.debug(TextDecoder.decode(new byte[]{}, 149) + in + TextDecoder.decode(new byte[]{}, 47) + ret, new Object[0]);
        }
        return ret;
    }

    public static String decode(String data) throws CryptoPacker.PackException {
        // Empty or null data returns an empty string before any decoding.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // The default charset is used here, which is enough because Base64 text is ASCII.
        byte[] encoded = data.getBytes();
        byte[] packed = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] unpacked = CryptoPacker.unpack(packed);
        return new String(unpacked, EncodingConstants.CHARSET);
    }
}
