/*
 * Handles outstanding orders for the host app. It requests pending orders either by a command sent
 * under the app's package name or by an HTTP upload, then turns a returned JSON array into
 * OrderResultInfo objects for the registered handler. Finished orders are confirmed either by
 * command or by an HTTP report. Both HTTP calls go through DataLoader with a callback and a parser
 * that hold this manager, and the upload parser feeds the server's order list back into
 * handleOrderResult.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ServerConstants;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.sdkplugin.registry.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.text.codec.util.StringDecoder;
import stringguard.runtime.text.codec.util.StringDecoder2;

public class MissOrderManager {
    /**
     * Host app context; it supplies the package name that addresses each command, plus the app
     * label, version and device ids sent as HTTP parameters.
     */
    private Context context;
    /**
     * Receives parsed order results; when it is null, handleOrderResult drops every result.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns null for a null or empty list; otherwise the result can still be an empty string,
     * e.g. for ["", ""], which callers treat like null.
     */
    private String joinOrderNumbers(List<String> orderNumbers) {
        if (orderNumbers == null || orderNumbers.isEmpty()) {
            return null;
        }

        // only the first 100 entries are joined; empty ones are skipped
        int cmdCount = Math.min(orderNumbers.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < cmdCount; i++) {
            if (!TextUtils.isEmpty((CharSequence) orderNumbers.get(i))) {
                // The separator goes before each kept entry except the first, so ["A", "", "B"]
                // gives A, separator, B with no leading or doubled separator.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(StringDecoder.decode(new byte[]{}, 206));
                }
                stringBuffer.append((String) orderNumbers.get(i));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Only sends the query; this method reads no reply itself.
     */
    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * Each array element supplies two fields for an OrderResultInfo and a third field for a log
     * string. Malformed JSON or a missing key throws JSONException, which is logged and abandons
     * the whole batch, so neither the report nor the handler runs.
     */
    public void handleOrderResult(String result) {
        if (!TextUtils.isEmpty(result) && this.handler != null) {
            try {
                final List<OrderResultInfo> orderInfoList = new ArrayList();
                final JSONArray orders = new JSONArray(result);
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = (JSONObject) orders.get(i);
                    OrderResultInfo orderInfo = new OrderResultInfo.Builder().cpOrderNumber(order.getString(StringDecoder.decode(new byte[]{}, 147))).transNo(order.getString(StringDecoder2.decode(new byte[]{}, 107))).build();
                    orderInfoList.add(orderInfo);
                    strBuilder.append(order.getString(StringDecoder2.decode(new byte[]{}, 95)));
                    // The separator goes only between entries: three orders give first, separator,
                    // second, separator, third.
                    if (i < orders.length() - 1) {
                        strBuilder.append(StringDecoder.decode(new byte[]{}, 14));
                    }
                }
                // An empty array reaches here with an empty list, so nothing is reported or handed
                // on.
                if (!orderInfoList.isEmpty()) {
                    ReportManager.reportLog(this.context, StringDecoder.decode(new byte[]{}, 4), new String[]{strBuilder.toString()});
                    this.handler.process(orderInfoList);
                }
            } catch (JSONException e) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, 187), e.getMessage());
            }
        }
    }

    /**
     * Builds the upload request from device ids, app label, a fixed value, package name, app
     * version, SDK version, the signature and, when an account is known, the user's display name.
     */
    public void uploadOrderInfo(String orderNumber, String signature) {
        HashMap<String, String> params = new HashMap();
        ReportHelper.fillDeviceIds(params, this.context);
        String appName = AppInfoUtils2.getAppLabel(this.context);
        params.put(StringDecoder.decode(new byte[]{}, 136), appName);
        params.put(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 164));
        String packageName = this.context.getPackageName();
        params.put(StringDecoder2.decode(new byte[]{}, 4), packageName);
        String versionName = AppInfoUtils.getVersionName(this.context);
        params.put(StringDecoder2.decode(new byte[]{}, 39), versionName);
        String deviceId = AppInfoUtils.getSdkVersion();
        params.put(StringDecoder2.decode(new byte[]{}, 82), deviceId);
        PluginInfo userInfo = AccountManager.getInstance().getUserInfo();
        // Without account info, the display-name parameter is left out rather than sent empty.
        if (userInfo != null) {
            String openId = userInfo.getDisplayName();
            params.put(StringDecoder2.decode(new byte[]{}, 203), openId);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 138), signature);
        // The parser routes the server's order list into handleOrderResult, while the callback
        // only logs.
        DataLoader.load(ServerConstants.UPLOAD_ORDER_URL, params, new OrderUploadCallback(this), new OrderUploadParser(this));
    }

    /**
     * Nothing is sent when joining yields null or an empty string, e.g. for a list of only empty
     * strings.
     */
    public void sendCompleteOrders(List<String> orderNumbers) {
        String orderNums = joinOrderNumbers(orderNumbers);
        if (!TextUtils.isEmpty(orderNums)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orderNums);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    /**
     * Uses the same app and device parameters as the upload, plus the joined order numbers and the
     * ticket. Nothing is sent when joining yields nothing.
     */
    public void reportCompleteOrders(List<String> orderNumbers, String ticket) {
        String orderNums = joinOrderNumbers(orderNumbers);
        if (!TextUtils.isEmpty(orderNums)) {
            HashMap<String, String> params = new HashMap();
            ReportHelper.fillDeviceIds(params, this.context);
            String appName = AppInfoUtils2.getAppLabel(this.context);
            params.put(StringDecoder.decode(new byte[]{}, 128), appName);
            params.put(StringDecoder.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 228));
            String packageName = this.context.getPackageName();
            params.put(StringDecoder.decode(new byte[]{}, 46), packageName);
            String versionName = AppInfoUtils.getVersionName(this.context);
            params.put(StringDecoder.decode(new byte[]{}, 59), versionName);
            String deviceId = AppInfoUtils.getSdkVersion();
            params.put(StringDecoder.decode(new byte[]{}, 40), deviceId);
            params.put(StringDecoder.decode(new byte[]{}, 96), orderNums);
            // Here the display name comes from parsed SDK cookie info rather than from
            // AccountManager as in uploadOrderInfo, and it is omitted when that parse yields null.
            PluginInfo spInfo = CookieHelper.parseSdkInfo(ServerConstants.PLUGIN_SDK_KEY);
            if (spInfo != null) {
                String openId = spInfo.getDisplayName();
                params.put(StringDecoder.decode(new byte[]{}, 221), openId);
            }
            params.put(StringDecoder.decode(new byte[]{}, 252), ticket);
            DataLoader.load(ServerConstants.REPORT_ORDER_URL, params, new OrderReportCallback(this), new OrderReportParser(this));
        }
    }
}
