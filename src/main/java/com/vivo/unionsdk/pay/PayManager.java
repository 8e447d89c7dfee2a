/*
 * Runs one payment at a time through a single shared instance. startPay or startPayWithType clears
 * the previous order, keeps the caller's callback and pay info, and builds a parameter map from
 * the pay info, session credentials, app info and sandbox flag. It encodes that map into an order
 * string and opens a web page with it. onPayResult stores the result that comes back, and
 * finishPay hands it, or a -1 failure, to the callback, then reports, logs and resets. Session
 * credentials outlive reset; only clearSession drops them.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PayManager {
    private static PayManager instance = null;
    private VivoPayCallback callback;
    private OrderResultInfo resultInfo;
    /**
     * Counts resumePay reopenings not yet matched by a finishPay call; finishPay consumes one per
     * call before it delivers a result.
     */
    private int pendingCount;
    private boolean sandboxMode;
    /**
     * Set by setSessionInfo or setPayConfig and left alone by reset, so the credentials carry
     * across orders.
     */
    private SessionInfo sessionInfo;
    private VivoPayInfo payInfo;
    private boolean paying;
    /**
     * The encoded parameters of the last started order, kept so resumePay can reopen the same page
     * without rebuilding them.
     */
    private String orderString;

    /**
     * Creation is synchronized, but no other method is, so the shared fields below have no lock of
     * their own.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    // Adds the current session's credentials to the request parameters
    private void fillSessionParams(Map<String, String> params) {
        // With no session, the map is left without credential entries rather than failing.
        if (params != null && sessionInfo != null) {
            String param = sessionInfo.getToken();
            params.put(StringDecoder.decode(new byte[]{}, 41), param);

            param = sessionInfo.getUid();
            params.put(StringDecoder2.decode(new byte[]{}, 112), param);

            param = sessionInfo.getSource();
            params.put(StringDecoder2.decode(new byte[]{}, 224), param);
        }
    }

    /**
     * Unlike reset, this also drops the session, so later orders go out without credentials until
     * a new session is set.
     */
    public void clearSession() {
        this.reset();
        this.sessionInfo = null;
    }

    /**
     * Example: start, then resumePay twice, gives pendingCount 2; the first two finishPay calls
     * drop it to 1 and then 0 and return, and the third delivers the result.
     */
    public void finishPay(Context context) {
        // Each resumed pay page consumes one finish call before the result is delivered
        if (pendingCount > 0) {
            pendingCount--;
            return;
        }

        if (resultInfo == null) {
            // No result was received, so report a failed payment
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // The callback gets the code twice, as an argument and inside the result object.
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);

        reportPayResult(context, resultInfo.getResultCode(), payInfo.getTransNo());

        String msg = StringDecoder.decode(new byte[]{}, 179) + resultInfo.getResultCode()
                + StringDecoder2.decode(new byte[]{}, 87) + resultInfo.getTransNo();
        LogUtils.info(StringDecoder2.decode(new byte[]{}, 130), msg);

        // Reset runs last because the report and the log above still read resultInfo and payInfo.
        this.reset();
    }

    public boolean isPaying() {
        return this.paying;
    }

    /**
     * Records the result only; the callback is not told until finishPay. A later call overwrites
     * an earlier one, and the call is ignored when no order or callback is active.
     */
    public void onPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo == null || callback == null) {
            return;
        }

        String msg = StringDecoder.decode(new byte[]{}, 156) + resultCode
                + StringDecoder2.decode(new byte[]{}, 110) + cpOrderNo
                + StringDecoder2.decode(new byte[]{}, 174) + transNo;
        LogUtils.info(StringDecoder.decode(new byte[]{}, 175), msg);

        // The price comes from the stored pay info, not from the incoming result.
        resultInfo = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    private void reportPayStart(Context context) {
        String[] extList = {StringDecoder.decode(new byte[]{}, 30)};
        ReportManager.reportLog(context, StringDecoder2.decode(new byte[]{}, 165), extList);
    }

    private void reportPayResult(Context context, int resultCode, String transNo) {
        String[] extList = {StringDecoder2.decode(new byte[]{}, 137), String.valueOf(resultCode), transNo};
        ReportManager.reportLog(context, StringDecoder.decode(new byte[]{}, 159), extList);
    }

    /**
     * Clears only per-order state; callback, sessionInfo and sandboxMode survive until they are
     * overwritten.
     */
    private void reset() {
        this.paying = false;
        this.orderString = null;
        this.payInfo = null;
        this.resultInfo = null;
        this.pendingCount = 0;
    }

    // Reopens the pay page for the current order and counts it in pendingCount
    public void resumePay(Activity activity) {
        // Does nothing before a start or after finishPay has reset the order, so pendingCount only
        // grows while an order is open.
        if (!TextUtils.isEmpty(orderString) && payInfo != null) {
            pendingCount++;
            AccountManager.getInstance().jumpToWebPage(activity, orderString, 1);
        }
    }

    public void setPayConfig(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return;
        }
        // Builds the session from the plugin's token and name and also passes the plugin to
        // AccountManager as user info.
        this.sessionInfo = new SessionInfo(pluginInfo.getToken(), pluginInfo.getToken(), pluginInfo.getName());
        AccountManager.getInstance().setUserInfo(pluginInfo);
    }

    public void setSessionInfo(String deviceInfo) {
        this.sessionInfo = CookieHelper.parseTokenInfo(deviceInfo);
    }

    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }

    public void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Resetting first keeps a result or pending count from an earlier order out of this one.
        this.reset();
        this.callback = vivoPayCallback;
        this.payInfo = vivoPayInfo;

        ReportManager.reportPayment(activity, vivoPayInfo);

        Map<String, String> params = vivoPayInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 3));
        params.put(StringDecoder2.decode(new byte[]{}, 225), vivoPayInfo.getOrderAmount());
        params.put(StringDecoder2.decode(new byte[]{}, 37), vivoPayInfo.getProductDesc());
        params.put(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 249));
        // The parameter depends on whether a transaction number is already set
        if (TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            params.put(StringDecoder2.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 214));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 70));
        }
        fillSessionParams(params);

        String appInfo = AppInfoUtils2.getAppInfo(activity);
        params.put(StringDecoder2.decode(new byte[]{}, 183), appInfo);
        params.put(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 48));

        // The sandbox flag only picks which of two values goes under this key.
        params.put(StringDecoder2.decode(new byte[]{}, 65),
                sandboxMode ? StringDecoder.decode(new byte[]{}, 211) : StringDecoder2.decode(new byte[]{}, 82));

        Map<String, String> extraInfo = vivoPayInfo.getExtraMap();
        // Extra info is forwarded only when the caller's extra map is present and has the key.
        if (extraInfo != null && extraInfo.containsKey(StringDecoder2.decode(new byte[]{}, 227))) {
            String extrainfo = extraInfo.get(StringDecoder.decode(new byte[]{}, 120));
            params.put(StringDecoder2.decode(new byte[]{}, 104), extrainfo);
        }

        String paramStr = MapUtils.encodeParams(StringDecoder.decode(new byte[]{}, 23), params);
        // Stored before the page opens so a resumePay right after the jump already finds the order
        // string.
        this.orderString = paramStr;

        this.paying = true;

        AccountManager.getInstance().jumpToWebPage(activity, paramStr, 1);

        Context context = activity.getApplicationContext();
        reportPayStart(context);
    }

    /**
     * Follows the same flow as startPay, but it also sends the pay type and never forwards the
     * extra map.
     */
    public void startPayWithType(final Activity outerActivity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback, final int type) {
        this.reset();
        this.callback = vivoPayCallback;
        this.payInfo = vivoPayInfo;
        ReportManager.reportPayment(outerActivity, vivoPayInfo);

        Map<String, String> params = vivoPayInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 99));

        // The type is sent as its decimal text, so type 2 is sent as "2".
        params.put(StringDecoder.decode(new byte[]{}, 240), String.valueOf(type));

        params.put(StringDecoder2.decode(new byte[]{}, 17), vivoPayInfo.getOrderAmount());
        params.put(StringDecoder2.decode(new byte[]{}, 4), vivoPayInfo.getProductDesc());

        params.put(StringDecoder2.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 74));

        // The parameter depends on whether a transaction number is already set
        if (TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 185));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 145));
        }

        // Credentials are added after the order fields, so a credential key that is also in
        // toMapParams ends up with the session value.
        fillSessionParams(params);

        String appInfo = AppInfoUtils2.getAppInfo(outerActivity);
        params.put(StringDecoder2.decode(new byte[]{}, 85), appInfo);
        params.put(StringDecoder2.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 107));

        params.put(StringDecoder2.decode(new byte[]{}, 32),
                sandboxMode ? StringDecoder2.decode(new byte[]{}, 15) : StringDecoder.decode(new byte[]{}, 97));

        String paramStr = MapUtils.encodeParams(StringDecoder.decode(new byte[]{}, 70), params);
        this.orderString = paramStr;

        this.paying = true;

        // The page opens only after paying and orderString are set, so isPaying and resumePay
        // already see the new order.
        AccountManager.getInstance().jumpToWebPage(outerActivity, paramStr, 1);

        Context context = outerActivity.getApplicationContext();
        reportPayStart(context);
    }
}
