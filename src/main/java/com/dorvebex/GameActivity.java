/*
 * Hosts the Unity player as the game's activity and links it both ways with the SdkManager
 * singleton. Calls from the game arrive as public methods, and most of them forward straight to
 * SdkManager.getInstance(); a subset first moves to the main thread through
 * ThreadHelper.runOnMain. Results travel back through EventBus: SDK callbacks post SceneEvent,
 * PageRecord or plain String events, and the @Subscribe handlers run on the main thread. Each
 * handler turns the event into a delimited or JSON text payload for UnityPlayer.UnitySendMessage.
 * Activity lifecycle callbacks are forwarded to a GameLifecycle, which also supplies the Lifecycle
 * that SdkManager observes once init has run in onCreate, and pay results are kept in three
 * parallel lists that the game reads back and clears.
 */
package com.dorvebex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.internal.internal.data.data.StringDecoder;
import app.internal.internal.data.data.StringDecoder2;
import app.internal.internal.internal.bridge.GameConfig;
import app.internal.internal.internal.config.AppConfig;
import app.pay.bridge.GameLifecycle;
import app.pay.bridge.PageRecord;
import app.pay.bridge.SceneEvent;
import com.dorvebex.SdkManager;
import app.pay.bridge.util.Bootstrap;
import app.pay.internal.data.util.GameActivityLogger;
import app.pay.internal.data.util.ResultDecoder;
import com.vivo.mobilead.util.thread.ThreadHelper;
import app.pay.internal.data.view.Dimens;

/**
 * Extends UnityPlayerActivity, so the inherited mUnityPlayer is reachable from the exit callback
 * set in onCreate. LifecycleOwner is satisfied by handing out gameLifecycle's Lifecycle, so an
 * observer added in init follows whatever states GameLifecycle reports rather than a registry kept
 * by this class.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Log tag assigned once in the constructor from a decoded string. Most log lines in this class
     * use it; the ad, user-info, message-ad and node-info handlers pass their own decoded tags
     * instead.
     */
    private String TAG;
    /**
     * Null until init() runs inside onCreate. onKeyDown, onKeyUp, onPause, onResume and
     * isExistModule read this field instead of calling SdkManager.getInstance(), so they rely on
     * onCreate having completed init first.
     */
    public SdkManager gameManager;
    /**
     * Pay types appended by PayResultCallUnity for its first result type; duplicates are allowed.
     * ClearPayList removes one occurrence per call, and GetPayList returns a copy as an int array.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Each entry is tradeId, a decoded separator, then payType. ClearTradeIdList finds entries by
     * substring, not by exact equality.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList, but each entry also carries the message text after a second decoded
     * separator, so one payment adds one entry here and one in tradeList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    /**
     * Created during field initialisation with this activity. Every lifecycle, back-press, result,
     * intent and focus callback below is forwarded to it after the super call.
     */
    public GameLifecycle gameLifecycle = new GameLifecycle(this);
    /**
     * Number of taps counted on the hidden strip from test() in the current two-second window; it
     * is reset to 0 when the fifth tap fires and set to 1 when a new window opens.
     */
    private int clickTime;
    /**
     * Time in milliseconds of the tap that opened the current window; 0 means no window is open.
     * Because the current time minus 0 is far above 2000, the first tap always opens a new window.
     */
    private long clickStartTime;

    public GameActivity() {
        this.TAG = StringDecoder.decode(new byte[]{}, 32);
    }

    /**
     * Builds one JSON element per permission by joining the permission name and its grant result
     * between decoded text fragments, then parsing that text back with new JSONObject. If a name
     * breaks that text, or grantResults is shorter than permissions, an exception is thrown and
     * caught below, and Unity gets no message for this request.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int callType) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String jsonStr = StringDecoder.decode(new byte[]{}, 193) + permissions[i] + StringDecoder.decode(new byte[]{}, 108) + grantResults[i] + StringDecoder2.decode(new byte[]{}, 204);
                JSONObject obj = new JSONObject(jsonStr);
                jsonArray.put(obj);
            }
            // The top-level object holds the request code, the callType chosen by
            // onRequestPermissionsResult (0 to 3), and the array built in the loop; it is logged
            // and sent as a single string.
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 229), requestCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 87), callType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 149), jsonArray);
            GameActivityLogger.i(this.TAG, StringDecoder2.decode(new byte[]{}, 42) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 176), jsonObject.toString());
        } catch (Exception e) {
            // Any failure while building or sending, including a JSON parse error on one element,
            // only prints the stack trace; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Sends the ad name unchanged as the payload. The game object and method names are decoded
     * strings.
     */
    public void AdClickedCall(String videoName) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 234), videoName);
    }

    /**
     * Fills the eight placeholders of a decoded format string from the PageRecord. Index and
     * enabled are boxed to Integer for String.format, and the record's dismiss() return value is
     * one of the arguments. Two messages follow: the formatted text, then the record's own
     * toString().
     */
    public void AdResultCall(boolean isFinish, PageRecord adBean) {
        String jsonStr = String.format(StringDecoder2.decode(new byte[]{}, 32), adBean.getName(), isFinish, Integer.valueOf(adBean.getIndex()), adBean.getExtra(), adBean.getAuthor(), adBean.dismiss(), adBean.getDescription(), Integer.valueOf(adBean.getEnabled()));
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 223), jsonStr);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 246), adBean.toString());
    }

    public boolean CDKeyIsSupport() {
        return SdkManager.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first matching pay type and then stops. The Integer from the list is
     * unboxed before ==, so values are compared by number, not by object identity. Example: [2, 5,
     * 2] with type 2 becomes [5, 2]; a type that is not present leaves the list unchanged.
     */
    public void ClearPayList(int type) {
        for (int i = 0; i < this.payList.size(); i++) {
            if (this.payList.get(i) == type) {
                this.payList.remove(i);
                return;
            }
        }
    }

    /**
     * Removes the first entry that contains tradeId anywhere in it, because entries also hold the
     * separator and payType. A short id can therefore match a longer one, so "12" also matches an
     * entry starting with "312". An empty tradeId matches the first entry, since every string
     * contains "".
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < this.tradeList.size(); i++) {
            if (this.tradeList.get(i).contains(tradeId)) {
                this.tradeList.remove(i);
                return;
            }
        }
    }

    /**
     * Same first-substring-match removal as ClearTradeIdList, applied to the info list. The two
     * lists are cleared separately, so a caller that clears only one leaves them out of step.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            if (this.tradeInfoList.get(i).contains(tradeId)) {
                this.tradeInfoList.remove(i);
                return;
            }
        }
    }

    /**
     * Copies the list into a fresh array, logging each entry at error level. Changing the returned
     * array does not affect tradeList, and an empty list gives a zero-length array.
     */
    public String[] GetLostTradeIdList() {
        String[] list = new String[this.tradeList.size()];
        for (int i = 0; i < this.tradeList.size(); i++) {
            Log.e(this.TAG, StringDecoder2.decode(new byte[]{}, 176) + this.tradeList.get(i));
            list[i] = this.tradeList.get(i);
        }
        return list;
    }

    /**
     * Plain copy of tradeInfoList with no logging; an empty list gives an empty array.
     */
    public String[] GetLostTradeInfoList() {
        String[] list = new String[this.tradeInfoList.size()];
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            list[i] = this.tradeInfoList.get(i);
        }
        return list;
    }

    /**
     * Unboxes each Integer into the int array returned to the caller. Entries come only from
     * PayResultCallUnity, so no null can be present.
     */
    public int[] GetPayList() {
        int[] list = new int[this.payList.size()];
        for (int i = 0; i < this.payList.size(); i++) {
            list[i] = this.payList.get(i);
        }
        return list;
    }

    public void OpenWebGLGame(String url) {
        SdkManager.getInstance().OpenWebGLGame(url);
    }

    /**
     * Turns one pay result into a Unity message. The type string chooses among three decoded
     * values. Only the first value also records the payment in all three lists, so only those
     * results can later be fetched with the Get methods and removed with the Clear methods.
     */
    public void PayResultCallUnity(final String type, int payType, String tradeId, String msg) {
        // Default text used when type matches none of the three values; the message is still sent
        // with this text followed by the trade id.
        String infoMsg = StringDecoder2.decode(new byte[]{}, 25);
        if (type.equals(StringDecoder.decode(new byte[]{}, 172))) {
            // The same payType and tradeId go into all three lists together. A retry reporting the
            // same trade adds duplicate entries, and each Clear call removes only one of them.
            this.payList.add(payType);
            this.tradeList.add(tradeId + StringDecoder2.decode(new byte[]{}, 58) + payType);
            this.tradeInfoList.add(tradeId + StringDecoder2.decode(new byte[]{}, 64) + payType + StringDecoder.decode(new byte[]{}, 254) + msg);
            Log.e(this.TAG, StringDecoder2.decode(new byte[]{}, 170) + tradeId + StringDecoder2.decode(new byte[]{}, 194) + payType + StringDecoder.decode(new byte[]{}, 196) + msg);
            // Payload text is payType, a decoded separator, then msg. For example payType 3 and
            // msg "ok" give "3", that separator and "ok".
            infoMsg = payType + StringDecoder.decode(new byte[]{}, 194) + msg;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 210))) {
            infoMsg = payType + StringDecoder2.decode(new byte[]{}, 118) + msg;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 19))) {
            infoMsg = payType + StringDecoder.decode(new byte[]{}, 105) + msg;
        }
        // The trade id is always added last after another decoded separator, whichever branch ran.
        String data = infoMsg + StringDecoder2.decode(new byte[]{}, 168) + tradeId;
        Log.e(this.TAG, StringDecoder.decode(new byte[]{}, 55) + data);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 150), data);
    }

    public void TJBonus(double number, int channel) {
        SdkManager.getInstance().bonus(number, channel);
    }

    public void TJBuy(String item, int amount, double price) {
        SdkManager.getInstance().buy(item, amount, price);
    }

    public void TJChargeResult(String msg) {
        SdkManager.getInstance().TJChargeResult(msg);
    }

    public void TJCustomEvent(String id) {
        SdkManager.getInstance().TJCustomEvent(id);
    }

    public void TJEventValue(String id, HashMap<String, String> v, int i) {
        SdkManager.getInstance().TJEventValue(id, v, i);
    }

    public void TJPay(double cash, double coin, int source) {
        SdkManager.getInstance().TJPay(cash, coin, source);
    }

    public void TJPayAndBuy(double cash, String item, int amount, double price, int source) {
        SdkManager.getInstance().TJPayAndBuy(cash, item, amount, price, source);
    }

    public void TJPayCharge(String orderId, int moneyAmount, int result) {
        // The SDK's default pay type is filled in here, so the caller supplies only the order id,
        // the amount and the result code.
        SdkManager.getInstance().reportPayResult(orderId, SdkManager.getInstance().getDefaultPayType(), moneyAmount, result);
    }

    public void TJProfileSignIn(String accountId, String accountType) {
        SdkManager.getInstance().profileSignIn(accountId, accountType);
    }

    public void TJProfileSignOff() {
        SdkManager.getInstance().profileSignOff();
    }

    public void TJUse(String item, int amount, double price) {
        SdkManager.getInstance().use(item, amount, price);
    }

    public void accountLevelUnity(String data) {
        GameActivityLogger.e(this.TAG, StringDecoder.decode(new byte[]{}, 65) + data);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 135), "" + data);
    }

    /**
     * EventBus delivers PageRecord events here on the main thread because of ThreadMode.MAIN. A
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(PageRecord adBean) {
        if (adBean != null) {
            String videoName = adBean.getName();
            String msgId = adBean.getUrl();
            int code = adBean.getCode();
            GameActivityLogger.i(StringDecoder2.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 130) + adBean.getType() + StringDecoder.decode(new byte[]{}, 85) + videoName);
            // Type 0 reports a click. Type 3 reports a result unless the record's url equals a
            // decoded string. Every other type is only logged.
            if (adBean.getType() == 0) {
                AdClickedCall(videoName);
            } else if (adBean.getType() == 3 && !msgId.equals(StringDecoder2.decode(new byte[]{}, 98))) {
                GameActivityLogger.i(StringDecoder2.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 147) + code);
                // A code of 0 is passed to AdResultCall as finished (true); any other code,
                // including negative ones, is passed as not finished.
                if (code == 0) {
                    AdResultCall(true, adBean);
                } else {
                    AdResultCall(false, adBean);
                }
            }
        }
    }

    /**
     * Runs the SDK exit on the main thread; the captured state is only the singleton lookup, made
     * when the Runnable runs.
     */
    public void applicationExit() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().applicationExit();
            }
        });
    }

    /**
     * Reached from event type 24. It parses a JSON result, may decode a nested payload for an age
     * value, and always ends with exactly one Unity message unless an unexpected exception is
     * rethrown.
     */
    public void authCertifyCallUnity(String data) {
        GameActivityLogger.e(this.TAG, data);
        // Empty or null data skips parsing entirely and sends the data wrapped between two decoded
        // fragments.
        if (TextUtils.isEmpty(data)) {
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 4) + data + StringDecoder2.decode(new byte[]{}, 211));
            return;
        }
        // Defaults used when a field is missing: code 1 and age 0. A JSON object without the code
        // key therefore counts as parsed with code 1 and age 0.
        int age = 0;
        int code = 1;
        boolean parsed;
        try {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The presence check and the getInt read use two separately decoded key strings,
                // and the age lookup below follows the same pattern.
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 166))) {
                    code = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 243));
                    // The nested payload is decoded only when the code is 0 and the result key
                    // exists; the decoded text must itself be JSON, or a JSONException is raised
                    // and the parse is marked failed.
                    if (code == 0 && jsonObject.has(StringDecoder2.decode(new byte[]{}, 234))) {
                        String realResult = ResultDecoder.decode(jsonObject.getString(StringDecoder.decode(new byte[]{}, 202)));
                        JSONObject realObject = new JSONObject(realResult);
                        if (realObject.has(StringDecoder.decode(new byte[]{}, 226))) {
                            age = realObject.getInt(StringDecoder.decode(new byte[]{}, 17));
                        }
                    }
                }
                // Reached only when no JSONException occurred, even if code stayed at 1 or age
                // stayed at 0.
                parsed = true;
            } catch (JSONException e) {
                GameActivityLogger.e(this.TAG, StringDecoder.decode(new byte[]{}, 105));
                parsed = false;
            }
        } catch (Throwable th) {
            // Unity is still notified before the failure is passed on
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 123), code + StringDecoder.decode(new byte[]{}, 3) + data + StringDecoder.decode(new byte[]{}, 58) + "0");
            throw th;
        }
        // Both branches send code, data and age in the same order; they differ only in the decoded
        // game object, method and separators. For example, data "abc" is not JSON and leads to the
        // failure message with code 1 and age 0.
        if (parsed) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 217), code + StringDecoder2.decode(new byte[]{}, 14) + data + StringDecoder2.decode(new byte[]{}, 129) + age);
        } else {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 26), code + StringDecoder2.decode(new byte[]{}, 218) + data + StringDecoder.decode(new byte[]{}, 136) + age);
        }
    }

    public int authState() {
        return SdkManager.getInstance().authState();
    }

    public void cashMoney(int cash, String ptoductId, String payCode, float price, int num) {
        SdkManager.getInstance().cashMoney(cash, ptoductId, payCode, price, num);
    }

    public void certification(String name, String idCard) {
        SdkManager.getInstance().certification(name, idCard);
    }

    public void checkOrderId(String orderId) {
        SdkManager.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String adId) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().closeAd(adId);
            }
        });
    }

    public void closeAutoPos(String type) {
        SdkManager.getInstance().closeAutoPos(type);
    }

    public void closeMSGAD(String message) {
        SdkManager.getInstance().closeMSGAD(message);
    }

    public String consumePayOrder(String orderId) {
        return SdkManager.getInstance().consumePayOrder(orderId);
    }

    public void coolSplashCallUnity(String data, String msg) {
        GameActivityLogger.e(this.TAG, StringDecoder.decode(new byte[]{}, 27) + data + StringDecoder.decode(new byte[]{}, 227) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 115), data + StringDecoder.decode(new byte[]{}, 196) + msg);
    }

    public void downloadApp(String url) {
        SdkManager.getInstance().downloadApp(url);
    }

    /**
     * Central dispatcher for SceneEvent posts, delivered on the main thread. The type picks a
     * handler, and the args array must hold the boxed types each case casts to. A mismatch throws
     * ClassCastException out of this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SceneEvent event) {
        if (event != null) {
            Object[] args = event.getArgs();
            int i = event.getType();
            // Types 1 and 2 share one handler because getUserInfo posts 1 and loginAndGetUserInfo
            // posts 2. Types 10 and 19, and any type above 28, fall through to the last default
            // and are ignored.
            switch (i) {
                case 0:
                    // Type 0 is posted by login's callback with only the success flag, so args[0]
                    // is the sole element read.
                    loginResultCallUnity(((Boolean) args[0]).booleanValue());
                    return;
                case 1:
                case 2:
                    getUserInfoResultCallUnity(((Boolean) args[0]).booleanValue(), (String) args[1]);
                    return;
                case 3:
                    requestPushInfoCallUnity(((Boolean) args[0]).booleanValue());
                    return;
                case 4:
                    requestGameParamCallUnity((String) args[0], ((Integer) args[1]).intValue());
                    return;
                case 5:
                    requestCashInfoCallUnity(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(), (String) args[2]);
                    return;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    return;
                case 7:
                    requestNetCashInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                    return;
                case 8:
                    requestInviteInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                    return;
                case 9:
                    requestGetSceneNameCallUnity();
                    return;
                default:
                    // Second range, types 11 to 18, reached only when the first switch matched
                    // nothing.
                    switch (i) {
                        case 11:
                            // Type 11 needs four arguments in the order type string, Integer pay
                            // type, trade id, message, matching PayResultCallUnity's parameters.
                            PayResultCallUnity((String) args[0], ((Integer) args[1]).intValue(), (String) args[2], (String) args[3]);
                            return;
                        case 12:
                            requestHbGroupInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                            return;
                        case 13:
                            requestQuestionCallUnity((String) args[0], (String) args[1]);
                            return;
                        case 14:
                            requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                            return;
                        case 15:
                            requestPvpInfoCallUnity(((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
                            return;
                        case 16:
                            requestSurveyCallUnity((String) args[0], (String) args[1]);
                            return;
                        case 17:
                            requestApkUpdateCallUnity((String) args[0]);
                            return;
                        case 18:
                            requestGetNodeInfoCallUnity();
                            return;
                        default:
                            // Third range, types 20 to 28; its default silently drops any type not
                            // handled anywhere.
                            switch (i) {
                                case 20:
                                    onAdStart(((Boolean) args[0]).booleanValue(), (String) args[1]);
                                    return;
                                case 21:
                                    msgAdResultCall((String) args[0]);
                                    return;
                                case 22:
                                    // Type 22 is posted by openWxCustomer's callback with the code
                                    // first and the message second.
                                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                                    return;
                                case 23:
                                    reportUserDataCallUnity((String) args[0], ((Integer) args[1]).intValue(), (String) args[2]);
                                    return;
                                case 24:
                                    authCertifyCallUnity((String) args[0]);
                                    return;
                                case 25:
                                    coolSplashCallUnity((String) args[0], (String) args[1]);
                                    return;
                                case 26:
                                    unshippedCallUnity((String) args[0], (String) args[1]);
                                    return;
                                case 27:
                                    questionnaireUnity(((Boolean) args[0]).booleanValue());
                                    return;
                                case 28:
                                    accountLevelUnity((String) args[0]);
                                    return;
                                default:
                                    return;
                            }
                    }
            }
        }
    }

    public void exposure(String url, String source) {
        SdkManager.getInstance().exposure(url, source);
    }

    /**
     * Captures both level strings as final so the Runnable can run the SDK call later on the main
     * thread.
     */
    public void failLevel(final String levelMark, final String levelReason) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().failLevel(levelMark, levelReason);
            }
        });
    }

    /**
     * Same main-thread hand-off as failLevel, for a finished level; scene and success are passed
     * as strings, not parsed.
     */
    public void finishLevel(final String scene, final String success) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().finishLevel(scene, success);
            }
        });
    }

    public void gameHolidays() {
        SdkManager.getInstance().gameHolidays();
    }

    public void gameSystemBind(String gameUrl, String openId, String sign, String ver, String appName, int port) {
        SdkManager.getInstance().gameSystemBind(gameUrl, openId, sign, ver, appName, port);
    }

    /**
     * Request code 1001 is passed through unchanged; gameSystemRegister and both short
     * gameSystemLogin overloads use the same code.
     */
    public void gameSystemLogin(String gameUrl, String openId, String sign, String ver, int grade, int gold, int diamond, int cash,
                                HashMap<String, String> custom, String appName, String product, String platform) {
        SdkManager.getInstance().gameSystemLogin(1001, gameUrl, openId, sign, ver, grade, gold, diamond, cash, custom, appName, product, platform);
    }

    public void gameSystemQuery(String gameUrl, String openId, String sign, String ver, int grade, int gold, int diamond, int cash,
                                HashMap<String, String> custom, String appName, String product, String platform) {
        // Goes through the same gameSystemLogin SDK entry but with request code 1002; the other
        // gameSystemQuery overloads use 1002 as well.
        SdkManager.getInstance().gameSystemLogin(1002, gameUrl, openId, sign, ver, grade, gold, diamond, cash, custom, appName, product, platform);
    }

    public void gameSystemRegister(String openId, String sign, String ver, int grade, int gold, int diamond, int cash,
                                   HashMap<String, String> custom, String appName, String product, String platform) {
        // Same code as gameSystemLogin but with an empty game URL, so the SDK receives no URL from
        // this caller.
        SdkManager.getInstance().gameSystemLogin(1001, "", openId, sign, ver, grade, gold, diamond, cash, custom, appName, product, platform);
    }

    public void gameSystemReport(String gameUrl, int gold, int diamond, int cash, HashMap<String, String> custom, String appName, String product) {
        // Report calls use request code 2001 with the report-specific SDK method; the
        // string-params overload uses 2001 too.
        SdkManager.getInstance().gameSystemReport(2001, gameUrl, gold, diamond, cash, custom, appName, product);
    }

    public void getAccountLevel() {
        SdkManager.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String adId, String positionId) {
        return SdkManager.getInstance().getAdPositionParam(adId, positionId);
    }

    public String getAndroidId() {
        return SdkManager.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return SdkManager.getInstance().getAppKey();
    }

    public String getAppName() {
        return SdkManager.getInstance().getAppName();
    }

    public String getAppid() {
        return SdkManager.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return SdkManager.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return SdkManager.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return SdkManager.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String type) {
        return SdkManager.getInstance().getBannerHeight(type);
    }

    public void getBlackConfig(String data) {
        SdkManager.getInstance().getBlackConfig(data);
    }

    public int getButtonType(int showAd) {
        return SdkManager.getInstance().getButtonType(showAd);
    }

    public String getBuyChannel() {
        return SdkManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkManager.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        SdkManager.getInstance().getCashConfig();
    }

    public String getChannel() {
        return SdkManager.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return SdkManager.getInstance().getChargeStatus();
    }

    public void getChatList() {
        SdkManager.getInstance().getChatList();
    }

    public String getCity() {
        return SdkManager.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return SdkManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return SdkManager.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return SdkManager.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return SdkManager.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String data) {
        return SdkManager.getInstance().getCustomSwitch(data);
    }

    public String getDefaultFeeInfo() {
        return SdkManager.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int type) {
        return SdkManager.getInstance().getDefaultFeeItem(type);
    }

    public int getDefaultPayType() {
        return SdkManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String name) {
        SdkManager.getInstance().getDhmInfo(name);
    }

    public String getDnid() {
        return SdkManager.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return SdkManager.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return SdkManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return SdkManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getGameNoticeConfig() {
        SdkManager.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int type) {
        return SdkManager.getInstance().getGiftCtrlFlagUse(type);
    }

    public void getHbGroupMsg(int gameId, String groupId) {
        SdkManager.getInstance().getHbGroupMsg(gameId, groupId);
    }

    public int getHideAdFlag() {
        return SdkManager.getInstance().getHideAdFlag();
    }

    public String getImei() {
        return SdkManager.getInstance().getImei();
    }

    public String getImsi() {
        return SdkManager.getInstance().getImsi();
    }

    public void getIntegralData() {
        SdkManager.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int beginNum, int dataNum) {
        SdkManager.getInstance().getInviteDevoteList(beginNum, dataNum);
    }

    public void getInviteDrawList(int beginNum, int dataNum) {
        SdkManager.getInstance().getInviteDrawList(beginNum, dataNum);
    }

    public void getInviteInfo() {
        SdkManager.getInstance().getInviteInfo();
    }

    public String getIp() {
        return SdkManager.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return SdkManager.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return SdkManager.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return SdkManager.getInstance().getLaunchOption();
    }

    /**
     * Returns gameLifecycle's Lifecycle, so SdkManager, added as an observer in init, sees the
     * states GameLifecycle drives rather than ones tracked here.
     */
    @Override // androidx.lifecycle.LifecycleOwner
    public Lifecycle getLifecycle() {
        return this.gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        SdkManager.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        SdkManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SdkManager.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return SdkManager.getInstance().getLsn();
    }

    public void getMailConfig(String data) {
        SdkManager.getInstance().getMailConfig(data);
    }

    public int getMarketType() {
        return SdkManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return SdkManager.getInstance().getMusicVolume();
    }

    public String getNativeData(String data) {
        return SdkManager.getInstance().getNativeData(data);
    }

    public int getNetState() {
        return SdkManager.getInstance().getNetState();
    }

    public String getOaid() {
        return SdkManager.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return SdkManager.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String data) {
        SdkManager.getInstance().getOrderData(data);
    }

    public void getOrderDataV3(String data) {
        SdkManager.getInstance().getOrderDataV3(data);
    }

    public String getPkgName() {
        return SdkManager.getInstance().getPkgName();
    }

    public String getPrjid() {
        return SdkManager.getInstance().getPrjid();
    }

    public void getProdouctData() {
        SdkManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkManager.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return SdkManager.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        SdkManager.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return SdkManager.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        SdkManager.getInstance().getReportUserData();
    }

    public String getSignature() {
        return SdkManager.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return SdkManager.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        SdkManager.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        SdkManager.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return SdkManager.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return SdkManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return SdkManager.getInstance().getUpdateInfo();
    }

    /**
     * The SDK callback posts SceneEvent type 1 with the success flag and text. The result reaches
     * Unity only after EventBus hands it to event() on the main thread, which then calls
     * getUserInfoResultCallUnity.
     */
    public void getUserInfo(int type) {
        SdkManager.getInstance().getUserInfo(type, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean success, String strInfo) {
                EventBus.getDefault().post(new SceneEvent(1, success, strInfo));
            }
        });
    }

    /**
     * The payload is the user info text followed by one of two decoded suffixes chosen by success;
     * the local is named unityMethod, but it is the message body, not the method name.
     */
    public void getUserInfoResultCallUnity(boolean success, String userInfo) {
        String unityMethod;
        if (success) {
            unityMethod = userInfo + StringDecoder.decode(new byte[]{}, 62);
        } else {
            unityMethod = userInfo + StringDecoder2.decode(new byte[]{}, 192);
        }
        GameActivityLogger.e(StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 101) + unityMethod);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 102), unityMethod);
    }

    public void getUserSysInfo(String name) {
        SdkManager.getInstance().getUserSysInfo(name);
    }

    public String getUuid() {
        return SdkManager.getInstance().getUuid();
    }

    public void getVerForNet() {
        SdkManager.getInstance().getVerForNet();
    }

    public String getVerName() {
        return SdkManager.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return SdkManager.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int wxPic) {
        SdkManager.getInstance().getWeChatInfo(wxPic);
    }

    public String getWifiSSID() {
        return SdkManager.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return SdkManager.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permissionName) {
        return SdkManager.getInstance().grantedPermission(permissionName);
    }

    public void hideUpdateWin() {
        SdkManager.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCard) {
        return SdkManager.getInstance().identityCardVerification(idCard);
    }

    /**
     * Order matters: Bootstrap is initialised first, then the singleton is cached in gameManager
     * and given this context before it is registered as a lifecycle observer. onCreate calls this
     * after EventBus registration and before gameLifecycle.onCreate.
     */
    public void init() {
        Bootstrap.getInstance().init(this);
        this.gameManager = SdkManager.getInstance();
        this.gameManager.initContext(this);
        getLifecycle().addObserver(this.gameManager);
    }

    public void initGameConfig(int gameId) {
        SdkManager.getInstance().initGameConfig(gameId);
    }

    public void inviteADReport(int times) {
        SdkManager.getInstance().inviteADReport(times);
    }

    public void inviteBindWX(String headDataBase64, String nickname, String openid, String name) {
        SdkManager.getInstance().inviteBindWX(headDataBase64, nickname, openid, name);
    }

    public void inviteGetRankInfo() {
        SdkManager.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        SdkManager.getInstance().inviteLogin();
    }

    public void invitePassReport(int times) {
        SdkManager.getInstance().invitePassReport(times);
    }

    public void inviteShare() {
        SdkManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        SdkManager.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float amount) {
        SdkManager.getInstance().inviteWithDraw(type, amount);
    }

    public boolean isAdBeOpenInLevel(String type, int level) {
        return SdkManager.getInstance().isAdBeOpenInLevel(type, level);
    }

    public boolean isAdReady(String type) {
        return SdkManager.getInstance().isAdReady(type);
    }

    public boolean isAdTypeExist(String type) {
        return SdkManager.getInstance().isAdTypeExist(type);
    }

    public boolean isBillingPointExist(String billingPoint) {
        return SdkManager.getInstance().isBillingPointExist(billingPoint);
    }

    /**
     * Unlike its neighbours, this reads the cached gameManager field, so it depends on init having
     * already run.
     */
    public boolean isExistModule(String moduleId) {
        return this.gameManager.isExistModule(moduleId);
    }

    public boolean isMoreGameBtn() {
        return SdkManager.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return SdkManager.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return SdkManager.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int agent) {
        return SdkManager.getInstance().isSupportSocialAgent(agent);
    }

    public void kafkaReport(int actionId, String actionInfo) {
        SdkManager.getInstance().kafkaReport(actionId, actionInfo);
    }

    /**
     * Only the success flag is forwarded in SceneEvent type 0; the callback's strInfo is dropped,
     * and loginResultCallUnity receives a boolean.
     */
    public void login(int port) {
        SdkManager.getInstance().login(port, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean success, String strInfo) {
                EventBus.getDefault().post(new SceneEvent(0, success));
            }
        });
    }

    /**
     * Posts type 2 with the text as well, which event() routes to the same handler as
     * getUserInfo's type 1.
     */
    public void loginAndGetUserInfo(int port) {
        SdkManager.getInstance().loginAndGetUserInfo(port, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean success, String strInfo) {
                EventBus.getDefault().post(new SceneEvent(2, success, strInfo));
            }
        });
    }

    /**
     * The Unity method name is the same for both outcomes; only the payload text changes with
     * isSuccess.
     */
    public void loginResultCallUnity(boolean isSuccess) {
        String resultStr;
        String unityEvent;
        if (isSuccess) {
            resultStr = StringDecoder2.decode(new byte[]{}, 166);
        } else {
            resultStr = StringDecoder.decode(new byte[]{}, 77);
        }
        unityEvent = StringDecoder.decode(new byte[]{}, 20);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 211), unityEvent, resultStr);
    }

    /**
     * The ad name is logged and sent as the payload unchanged, for event type 21.
     */
    public void msgAdResultCall(String video) {
        Log.e(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 134) + video);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 84), video);
    }

    public String nativeGetConfigString() {
        return SdkManager.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int coins) {
        SdkManager.getInstance().netCashAwardCoins(coins);
    }

    public void netCashBindAL(String aliRealName) {
        SdkManager.getInstance().netCashBindAL(aliRealName);
    }

    public void netCashBindWX(String wxHead, String wxNickName, String wxOpenId, String wxPic) {
        SdkManager.getInstance().netCashBindWX(wxHead, wxNickName, wxOpenId, wxPic);
    }

    public void netCashCustomWithDraw(String withdraw, float maxValue) {
        SdkManager.getInstance().netCashCustomWithDraw(withdraw, maxValue);
    }

    public void netCashEnterWallet() {
        SdkManager.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        SdkManager.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String cashObj, String caList, float maxValue) {
        SdkManager.getInstance().netCashGetNewWithDraw(cashObj, caList, maxValue);
    }

    public void netCashGetPiggly() {
        SdkManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        SdkManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String cashObj) {
        SdkManager.getInstance().netCashGetRecordRequire(cashObj);
    }

    public void netCashGetRequireWithDraw(String cashObj, String drawType, int maxValue) {
        SdkManager.getInstance().netCashGetRequireWithDraw(cashObj, drawType, maxValue);
    }

    public void netCashGetUserInfo(String objId, String objName) {
        SdkManager.getInstance().netCashGetUserInfo(objId, objName);
    }

    public void netCashGetWithDrawConfig() {
        SdkManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int howType, float maxValue) {
        // This two-argument form supplies a fixed decoded draw type, while the three-argument
        // overload lets the caller pass one.
        SdkManager.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 77), howType, maxValue);
    }

    public void netCashLogin() {
        SdkManager.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int adplaceId, String channel, int maxValue) {
        SdkManager.getInstance().netCashQuickAward(adplaceId, channel, maxValue);
    }

    public void netCashWXLogin(String wxHead, String wxNickName, String wxOpenId, String wxCity) {
        SdkManager.getInstance().netCashWXLogin(wxHead, wxNickName, wxOpenId, wxCity);
    }

    public void netCashWithDrawCoins(String cashObj, int drawType, float maxValue) {
        SdkManager.getInstance().netCashWithDrawCoins(cashObj, drawType, maxValue);
    }

    public void netCashWithdraw(int adplaceId, float maxValue) {
        // Same pattern as netCashLimitWithdraw(int, float): a decoded draw type is filled in ahead
        // of the caller's place id and maximum value.
        SdkManager.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 65), adplaceId, maxValue);
    }

    /**
     * All five arguments are final locals captured by the Runnable; the extras map is passed by
     * reference, so later changes the caller makes to it may be seen by the SDK call.
     */
    public void notifyNotification(final int id, final String title, final long time, final int invtervalTime, final HashMap<String, String> extras) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().notifyNotification(id, title, time, invtervalTime, extras);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so UnityPlayerActivity handles the result before
        // gameLifecycle gets the same three values.
        super.onActivityResult(requestCode, resultCode, data);
        this.gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Payload is "true" or "false", a decoded separator, then the ad name, for event type 20.
     */
    public void onAdStart(boolean startTimer, String video) {
        String unityEvent = Boolean.toString(startTimer) + StringDecoder.decode(new byte[]{}, 109) + video;
        Log.e(StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 106) + unityEvent);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 43), unityEvent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back behaviour such as finishing the
        // activity happens only if gameLifecycle does it.
        this.gameLifecycle.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation is requested before super.onCreate; a failure reading GameConfig is
            // swallowed, leaving the orientation from the manifest or default.
            setRequestedOrientation(GameConfig.getInstance().getOrientation());
        } catch (Exception e) {
        }
        // Clears the hidden-tap state so a re-created activity never inherits a half-counted tap
        // sequence.
        this.clickStartTime = 0L;
        this.clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registering before init means any EventBus post made from this point on, including
        // during init, can reach the @Subscribe handlers here.
        EventBus.getDefault().register(this);
        init();
        this.gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Config failures are ignored so the activity still starts; both update flags are
            // simply not applied.
            if (GameConfig.getInstance().shouldHideUpdateWin()) {
                hideUpdateWin();
            }
            boolean forceUpdate = GameConfig.getInstance().isForceUpdate();
            // Only a true flag is pushed to the SDK; false leaves whatever value SdkManager
            // already holds.
            if (forceUpdate) {
                SdkManager.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception e) {
        }
        // On the SDK's exit signal the inherited Unity player is destroyed; this callback does not
        // itself finish the activity.
        SdkManager.getInstance().setExitCallBack(new SdkManager.ExitCallback() {
            @Override
            public void onExit() {
                GameActivityLogger.i(GameActivity.this.TAG, StringDecoder.decode(new byte[]{}, 145));
                GameActivity.this.mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering after super.onDestroy keeps the EventBus handlers attached until the
        // parent teardown has run.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false while keys are disabled leaves the event unconsumed and skips
        // UnityPlayerActivity's handling, so the game sees no key-down.
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate for key-up, so presses and releases are both blocked while keys are disabled.
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Forwards after the super call, passing this activity and the new intent to
        // gameLifecycle.
        super.onNewIntent(intent);
        this.gameLifecycle.onNewIntent(this, intent);
    }

    /**
     * Captures the scene name as final and hands the page-end report to the main thread.
     */
    public void onPageEnd(final String scene) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().onPageEnd(scene);
            }
        });
    }

    /**
     * Same main-thread hand-off as onPageEnd, for the start of a page.
     */
    public void onPageStart(final String scene) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().onPageStart(scene);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are turned off at once (0) on pause; onResume restores them from isKey() with 600
        // instead of 0.
        this.gameManager.setKeyEnable(false, 0L);
        this.gameLifecycle.onPause(this);
    }

    /**
     * Request code 1 is classified into a callType for Unity. Any other code is sent with callType
     * 3 and returns without calling super, so UnityPlayerActivity never sees those results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int callType;
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // On API levels below 23, request code 1 sends nothing to Unity and only reaches super.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            boolean nonGrant = false;
            for (int i = 0; i < permissions.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED, so one denial anywhere marks the whole
                // request as not granted.
                if (grantResults[i] == -1) {
                    nonGrant = true;
                }
            }
            if (!nonGrant) {
                callType = 0;
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                callType = 1;
            } else {
                callType = 2;
            }
            requestPermissionsCallUnity(requestCode, permissions, grantResults, callType);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys are re-enabled from the SDK's isKey() with the value 600, unlike the 0 used in
        // onPause and setKeyEnable.
        this.gameManager.setKeyEnable(this.gameManager.isKey(), 600L);
        this.gameLifecycle.onResume(this);
        // Calling onWindowFocusChanged(true) directly makes gameLifecycle receive a focus-gained
        // signal on every resume, even when the system sends none.
        onWindowFocusChanged(true);
        // Runs on every resume, so each resume adds another hidden tap strip on top of the content
        // view.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards after the super call; onStop below follows the same order.
        this.gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.gameLifecycle.onWindowFocusChanged(hasFocus);
        // Logs each focus change with a fixed decoded message; the hasFocus value itself is not
        // logged.
        GameActivityLogger.i(this.TAG, StringDecoder.decode(new byte[]{}, 72));
    }

    public void openActivityNotice() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String adId, final String positionId) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openActivityWeb(adId, positionId);
            }
        });
    }

    public void openAd(final String adType) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAd(adType);
            }
        });
    }

    public void openAppraise() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        SdkManager.getInstance().openAuth();
    }

    public void openAutoPos(String type) {
        SdkManager.getInstance().openAutoPos(type);
    }

    public void openClientCenter(String appId, String appSign, boolean payAction) {
        SdkManager.getInstance().openClientCenter(appId, appSign, payAction);
    }

    public void openDB() {
        SdkManager.getInstance().openDB();
    }

    public int openDeepLink(String packageName) {
        return SdkManager.getInstance().openDeepLink(packageName);
    }

    public void openDialogWeb(final String msgId, final String url) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openDialogWeb(msgId, url);
            }
        });
    }

    public void openExitGame() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        SdkManager.getInstance().openIntegralActivity();
    }

    public void openMarket(final String appId) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMarket(appId);
            }
        });
    }

    public void openMarketPlus(final String appId, final String type) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMarketPlus(appId, type);
            }
        });
    }

    public void openMiniProgram(final String miniProgramId, final String data) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMiniProgram(miniProgramId, data);
            }
        });
    }

    public void openMoreGame() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String data) {
        SdkManager.getInstance().openNewIntegralActivity(data);
    }

    public void openNewIntegralActivityV3(String data) {
        SdkManager.getInstance().openNewIntegralActivityV3(data);
    }

    public boolean openNotificationSettings() {
        return SdkManager.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String data) {
        SdkManager.getInstance().openQuestionH5(data);
    }

    public void openQuestionnaire(String data) {
        SdkManager.getInstance().openQuestionnaire(data);
    }

    public void openRank() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String data) {
        SdkManager.getInstance().openSurveyH5(data);
    }

    public void openUrl(final String url) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String url, String k) {
        SdkManager.getInstance().openWxCustomer(url, k, new SdkManager.LoginCallback() {
            @Override
            public void onResult(boolean success, String data) {
                String message = "";
                String wxCode = "";
                try {
                    JSONObject object = new JSONObject(data);
                    wxCode = object.getString(StringDecoder2.decode(new byte[]{}, 249));
                    message = object.getString(StringDecoder.decode(new byte[]{}, 130));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new SceneEvent(22, wxCode, message));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String wxData, String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(wxData);
        builder.append(StringDecoder2.decode(new byte[]{}, 61));
        builder.append(message);
        GameActivityLogger.d(StringDecoder2.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 52) + builder.toString());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 215), builder.toString());
    }

    /**
     * Only type, x, w and h are forwarded to the SDK's four-argument openYsAd; the six-argument
     * overload calls openYsAdLimitSize instead.
     */
    public void openYsAd(final String type, final int x, int y, final int w, final int h) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openYsAd(type, x, w, h);
            }
        });
    }

    public int openZfbDp() {
        // The deep link target is the content of an asset file whose name is a decoded string,
        // read through getAssetsFileData, and the SDK's int result is returned unchanged.
        return SdkManager.getInstance().openDeepLink(getAssetsFileData(StringDecoder2.decode(new byte[]{}, 184)));
    }

    public void orderPay(final int i) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(i);
            }
        });
    }

    public void orderPay(final int i, final int codeType) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(i, codeType);
            }
        });
    }

    public void orderPayWithType(final int index, final int payType, final int scoreCount, final String inappassistant) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPayWithType(index, payType, scoreCount, inappassistant);
            }
        });
    }

    public void pullLaunchAppList(String data) {
        SdkManager.getInstance().pullLaunchAppList(data);
    }

    public void pvpAdReport(int times) {
        SdkManager.getInstance().pvpAdReport(times);
    }

    public void pvpBindWX(String headDataBase64, String nickname, String openid) {
        SdkManager.getInstance().pvpBindWX(headDataBase64, nickname, openid);
    }

    public void pvpGameStart(String gamename) {
        SdkManager.getInstance().pvpGameStart(gamename);
    }

    public void pvpLogin(String headDataBase64, String wxopenid, String nickname) {
        SdkManager.getInstance().pvpLogin(headDataBase64, wxopenid, nickname);
    }

    public void pvpReceiveAward(String gamename) {
        SdkManager.getInstance().pvpReceiveAward(gamename);
    }

    public void pvpTicketReport(int star, int can) {
        SdkManager.getInstance().pvpTicketReport(star, can);
    }

    public void pvpWithDraw(String gamename) {
        SdkManager.getInstance().pvpWithDraw(gamename);
    }

    public void pvpWithDrawList(int beginNum, int dataNum) {
        SdkManager.getInstance().pvpWithDrawList(beginNum, dataNum);
    }

    public void questionnaireUnity(boolean success) {
        // The boolean becomes "true" or "false" by concatenation with "" and is sent as the
        // payload for event type 27.
        GameActivityLogger.e(this.TAG, StringDecoder2.decode(new byte[]{}, 148) + success);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 140), "" + success);
    }

    public boolean redeemEnable() {
        return SdkManager.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        SdkManager.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String data) {
        SdkManager.getInstance().reportAbTestAction(data);
    }

    public void reportBalance(int cur, int change) {
        SdkManager.getInstance().reportBalance(cur, change);
    }

    public void reportIntegral(String msg) {
        SdkManager.getInstance().reportIntegral(msg);
    }

    public void reportUserData(String msg) {
        SdkManager.getInstance().reportUserData(msg);
    }

    public void reportUserDataCallUnity(String msg, int isSuccess, String timeStamp) {
        GameActivityLogger.e(this.TAG, timeStamp);
        String unityStatus = "";
        // isSuccess 0 picks the first decoded status and any other value picks the second. The
        // payload is msg, status and timeStamp joined by '#', such as "m#<status>#t".
        if (isSuccess == 0) {
            unityStatus = StringDecoder.decode(new byte[]{}, 149);
        } else {
            unityStatus = StringDecoder.decode(new byte[]{}, 237);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 95), msg + "#" + unityStatus + "#" + timeStamp);
    }

    public void reportUserGameInfo(String objId, String objName, int level, String gold, String area, String server, int localHour, int glodChange, String orderId) {
        SdkManager.getInstance().reportUserGameInfo(objId, objName, level, gold, area, server, localHour, glodChange, orderId);
    }

    public void requestApkUpdateCallUnity(String data) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 116), data);
    }

    public void requestCDKeyCallUnity(String status, String msg, String result) {
        // Status, message and result are joined with two different decoded separators in that
        // order.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 220), status + StringDecoder.decode(new byte[]{}, 79) + msg + StringDecoder2.decode(new byte[]{}, 231) + result);
    }

    public void requestCashInfoCallUnity(int code, int subCode, String result) {
        // The result text comes first, then code and subCode, each after its own decoded
        // separator.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 59), result + StringDecoder2.decode(new byte[]{}, 208) + code + StringDecoder.decode(new byte[]{}, 15) + subCode);
    }

    public void requestGameParamCallUnity(String data, int value) {
        // Only value is sent, as its decimal text; the data argument from event type 4 is not part
        // of the message.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 22), "" + value);
    }

    public void requestGetNodeInfoCallUnity() {
        GameActivityLogger.i(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 181));
        // Sends an empty payload; the message itself is the signal, for event type 18.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 94), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Also sends an empty payload, for event type 9.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 233), "");
    }

    public void requestHbGroupInfoCallUnity(int index, String openGid, String ticket) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 4), index + StringDecoder2.decode(new byte[]{}, 100) + openGid + StringDecoder2.decode(new byte[]{}, 78) + ticket);
    }

    public void requestIntegralDataCallUnity(String diamond, String xx) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 85), diamond + StringDecoder2.decode(new byte[]{}, 56) + xx);
    }

    public void requestInviteInfoCallUnity(int status, String info, String remain) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 228), status + StringDecoder.decode(new byte[]{}, 227) + info + StringDecoder.decode(new byte[]{}, 140) + remain);
    }

    public void requestNetCashInfoCallUnity(int amount, String coins, String count) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 103), amount + StringDecoder2.decode(new byte[]{}, 238) + coins + StringDecoder2.decode(new byte[]{}, 35) + count);
    }

    public void requestPermissions(String array) {
        SdkManager.getInstance().requestPermissions(array);
    }

    public void requestPushInfoCallUnity(boolean success) {
        String unityPush;
        // The payload is one of two decoded strings picked by success; the push data itself is not
        // forwarded.
        if (success) {
            unityPush = StringDecoder.decode(new byte[]{}, 3);
        } else {
            unityPush = StringDecoder.decode(new byte[]{}, 78);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 201), unityPush);
    }

    public void requestPvpInfoCallUnity(int code, String info, String ticket) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 239), code + StringDecoder.decode(new byte[]{}, 123) + info + StringDecoder.decode(new byte[]{}, 167) + ticket);
    }

    public void requestQuestionCallUnity(String status, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 172), status + StringDecoder2.decode(new byte[]{}, 10) + msg);
    }

    public void requestSurveyCallUnity(String status, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 194), status + StringDecoder2.decode(new byte[]{}, 167) + msg);
    }

    public void requestXyxConfig(String url) {
        SdkManager.getInstance().requestXyxConfig(url);
    }

    public void setALiYunUpData(String data) {
        SdkManager.getInstance().setALiYunUpData(data);
    }

    public void setAccountId(String accountId) {
        SdkManager.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean isOpen) {
        SdkManager.getInstance().setAuthForceClose(isOpen);
    }

    public void setCommonParameter(String data) {
        SdkManager.getInstance().setCommonParameter(data);
    }

    public void setConsumeOrderSwitch(boolean on) {
        SdkManager.getInstance().setConsumeOrderSwitch(on);
    }

    public void setDomainType(int type) {
        SdkManager.getInstance().setDomainType(type);
    }

    public void setGameName(String gameName) {
        SdkManager.getInstance().setGameName(gameName);
    }

    public void setGameSystemUrl(String url) {
        // This one-argument form supplies a decoded product string; the two-argument overload lets
        // the caller pass the product.
        SdkManager.getInstance().setGameSystemUrl(url, StringDecoder2.decode(new byte[]{}, 182));
    }

    public void setHideAdFlag(int hideAdFlag) {
        SdkManager.getInstance().setHideAdFlag(hideAdFlag);
    }

    public void setKeyEnable(boolean enable) {
        // Always passes 0 as the second argument, the same value onPause uses.
        SdkManager.getInstance().setKeyEnable(enable, 0L);
    }

    public void setLogFlag(boolean isDebug) {
        SdkManager.getInstance().setLogFlag(isDebug);
    }

    public void setNodeInfo(String data) {
        SdkManager.getInstance().setNodeInfo(data);
    }

    public void setPayWxFirst() {
        SdkManager.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        SdkManager.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String name) {
        SdkManager.getInstance().setSceneName(name);
    }

    public void setTjParameter(String data) {
        SdkManager.getInstance().setTjParameter(data);
    }

    public void setTrackArtifact(String msg) {
        SdkManager.getInstance().setTrackArtifact(msg);
    }

    public void share(HashMap<String, String> data) {
        // Copied into a final local so the Runnable can reach it; the map itself is shared, not
        // copied.
        final HashMap<String, String> dt = data;
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().share(dt);
            }
        });
    }

    public void shockPhone() {
        SdkManager.getInstance().shockPhone();
    }

    public void shockPhoneTime(long milliseconds) {
        SdkManager.getInstance().shockPhoneTime(milliseconds);
    }

    public void showMsgAD(String jsonData, String adId) {
        SdkManager.getInstance().showMsgAD(jsonData, adId);
    }

    public void showPayFailDialog() {
        SdkManager.getInstance().showPayFailDialog();
    }

    public void showToast(final String s) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().showToast(s);
            }
        });
    }

    public void showYXDebugDialog() {
        Bootstrap.getInstance().showDebugDialog();
    }

    public void startLevel(final String levelMark) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().startLevel(levelMark);
            }
        });
    }

    public void sumbitRankData(final String gameId, final int score, final int etcData, final int time, final int type) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().sumbitRankData(gameId, score, etcData, time, type);
            }
        });
    }

    /**
     * Adds a transparent strip in the top-right corner. Five taps within two seconds of the first
     * one load the class named by AppConfig's debug target and call one of its public methods that
     * takes an Activity.
     */
    public void test() {
        FrameLayout lay = new FrameLayout(this);
        lay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // five taps within two seconds open the configured debug entry point
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> cls;
                long n = System.currentTimeMillis();
                // The window is measured from the first tap, not the latest. Taps at t, t+300,
                // t+700, t+1200 and t+1900 ms fire; a tap at t+2100 restarts the count at 1.
                if (n - GameActivity.this.clickStartTime < 2000) {
                    GameActivity.this.clickTime = GameActivity.this.clickTime + 1;
                    if (GameActivity.this.clickTime >= 5) {
                        // State is reset before the reflective call, so a failure below still
                        // starts the next sequence from zero.
                        GameActivity.this.clickTime = 0;
                        GameActivity.this.clickStartTime = 0L;
                        GameActivityLogger.i(GameActivity.this.TAG, StringDecoder2.decode(new byte[]{}, 132));
                        String c = AppConfig.getInstance().getDebugTarget(StringDecoder2.decode(new byte[]{}, 34));
                        GameActivityLogger.i(GameActivity.this.TAG, StringDecoder.decode(new byte[]{}, 201) + c);
                        try {
                            // The class needs a public no-argument constructor. Any lookup,
                            // construction or invocation error is caught and only logged.
                            Object obj = (cls = Class.forName(c)).newInstance();
                            String method = AppConfig.getInstance().getSetting(StringDecoder2.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 220));
                            // An empty setting falls back to a decoded default method name; the
                            // method must accept exactly one Activity parameter.
                            if (TextUtils.isEmpty(method)) {
                                method = StringDecoder2.decode(new byte[]{}, 68);
                            }
                            Method m = cls.getMethod(method, Activity.class);
                            m.invoke(obj, GameActivity.this);
                        } catch (Exception e) {
                            GameActivityLogger.i(GameActivity.this.TAG, StringDecoder.decode(new byte[]{}, 18) + e.toString());
                        }
                    }
                } else {
                    GameActivity.this.clickTime = 1;
                    GameActivity.this.clickStartTime = n;
                }
                GameActivityLogger.i(GameActivity.this.TAG, StringDecoder2.decode(new byte[]{}, 41) + GameActivity.this.clickTime);
            }
        });
        // Sized 10 by 60 dp through Dimens.dp, so the strip is narrow and tall.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Dimens.dp(this, 10.0f), Dimens.dp(this, 60.0f));
        // 53 is Gravity.TOP (48) combined with Gravity.RIGHT (5), which pins the strip to the
        // top-right corner.
        layoutParams.gravity = 53;
        addContentView(lay, layoutParams);
    }

    public void unshippedCallUnity(String returnKey, String returnInfo) {
        GameActivityLogger.e(this.TAG, StringDecoder.decode(new byte[]{}, 102) + returnKey + StringDecoder.decode(new byte[]{}, 119) + returnInfo);
        // The payload starts with a decoded prefix, then returnKey, a separator and returnInfo.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 251) + returnKey + StringDecoder2.decode(new byte[]{}, 65) + returnInfo);
    }

    public void updateADCfg() {
        SdkManager.getInstance().updateADCfg();
    }

    public void updateOrderState(String productInfo) {
        SdkManager.getInstance().updateOrderState(productInfo);
    }

    public void updateOrderStateV3(String productInfo) {
        SdkManager.getInstance().updateOrderStateV3(productInfo);
    }

    public void useCDKey(String cdkc) {
        SdkManager.getInstance().useCDKey(cdkc);
    }

    public String wordFilter(String context) {
        return SdkManager.getInstance().wordFilter(context);
    }

    public void wordFilterUpdate() {
        SdkManager.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean isClick, String url) {
        SdkManager.getInstance().xyxAdClickExposure(isClick, url);
    }

    public void TJBonus(String orderId, int currencyType, double number, int channel) {
        SdkManager.getInstance().bonus(orderId, currencyType, number, channel);
    }

    public void TJCustomEvent(String key, String subKey) {
        SdkManager.getInstance().TJCustomEvent(key, subKey);
    }

    /**
     * Turns a JSON object string into a map for the SDK. Empty or null data returns without
     * reporting, and entries with an empty key are skipped. A number of -1 sends a custom event
     * instead of an event value.
     */
    public void TJEventValue(String name, String data, int number) {
        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            HashMap<String, String> custom = new HashMap<>();
            JSONObject object = new JSONObject(data);
            Iterator it = object.keys();
            while (it.hasNext()) {
                // Values are read with getString, so numbers and booleans arrive as their text,
                // such as 5 becoming "5".
                String key = it.next().toString();
                String value = object.getString(key);
                if (!TextUtils.isEmpty(key)) {
                    custom.put(key, value);
                }
            }
            // Example: name "n", data {"a":"1"}, number -1 calls TJCustomEvent("n", {a=1}); number
            // 3 calls TJEventValue("n", {a=1}, 3).
            if (number == -1) {
                SdkManager.getInstance().TJCustomEvent(name, custom);
            } else {
                SdkManager.getInstance().TJEventValue(name, custom, number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String orderId, String currencyType, int amount) {
        // Both strings are parsed with Double.parseDouble, so text that is not numeric throws
        // NumberFormatException back to the caller before the SDK is reached.
        SdkManager.getInstance().TJPay(Double.parseDouble(orderId), Double.parseDouble(currencyType), amount);
    }

    public void TJPayAndBuy(String orderId, String item, int amount, String price, int channel) {
        // orderId and price are parsed as doubles, with the same NumberFormatException on
        // non-numeric text; item is passed unchanged.
        SdkManager.getInstance().TJPayAndBuy(Double.parseDouble(orderId), item, amount, Double.parseDouble(price), channel);
    }

    public void gameSystemLogin(String openId, String sign, String ver, int grade, int gold, int diamond, int cash, HashMap<String, String> custom, String appName, String product, String platform) {
        // Uses request code 1001 with an empty URL, like gameSystemRegister.
        SdkManager.getInstance().gameSystemLogin(1001, "", openId, sign, ver, grade, gold, diamond, cash, custom, appName, product, platform);
    }

    public void gameSystemQuery(String gameUrl, String openId, String sign, String ver, int grade, int gold, int diamond, int cash, String appName, String product, String platform, String params) {
        SdkManager.getInstance().gameSystemLogin(1002, gameUrl, openId, sign, ver, grade, gold, diamond, cash, appName, product, platform, params);
    }

    public void gameSystemReport(String gameUrl, int gold, int diamond, int cash, String appName, String product, String params) {
        SdkManager.getInstance().gameSystemReport(2001, gameUrl, gold, diamond, cash, appName, product, params);
    }

    public void netCashGetRequireWithDraw(String custom, String drawType, float maxValue) {
        SdkManager.getInstance().netCashGetRequireWithDraw(custom, drawType, maxValue);
    }

    public void netCashLimitWithdraw(String drawType, int placeId, float maxValue) {
        SdkManager.getInstance().netCashLimitWithdraw(drawType, placeId, maxValue);
    }

    public void netCashWithdraw(String drawType, int placeId, float maxValue) {
        SdkManager.getInstance().netCashWithdraw(drawType, placeId, maxValue);
    }

    public void openAd(final String adType, final int pos, final int adId, final int total, final int extra) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openAd(adType, pos, adId, total, extra);
            }
        });
    }

    public void openFeedback(final String name) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback(name);
            }
        });
    }

    public void openYsAd(final String type, final int x, final int y, final int w, final int h, final int limit) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openYsAdLimitSize(type, x, y, w, h, limit);
            }
        });
    }

    public void setGameSystemUrl(String gameUrl, String product) {
        SdkManager.getInstance().setGameSystemUrl(gameUrl, product);
    }

    /**
     * Parses the JSON on the calling thread and posts only the finished map to the main thread.
     * Invalid JSON prints a stack trace and shares nothing.
     */
    public void share(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            Iterator iterator = object.keys();
            final HashMap<String, String> data = new HashMap<>();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = object.getString(key);
                data.put(key, value);
            }
            ThreadHelper.runOnMain(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SdkManager.getInstance().share(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String key, HashMap<String, String> data) {
        SdkManager.getInstance().TJCustomEvent(key, data);
    }

    public void gameSystemLogin(String openId, String sign, String ver, int grade, int gold, int diamond, int cash, String custom, String appName, String product, String platform) {
        SdkManager.getInstance().gameSystemLogin(1001, "", openId, sign, ver, grade, gold, diamond, cash, custom, appName, product, platform);
    }

    public void gameSystemQuery(String gameUrl) {
        // Only the URL is real; every other argument is an empty string or zero, with request code
        // 1002.
        SdkManager.getInstance().gameSystemLogin(1002, gameUrl, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void openFeedback(final String question, final String phone) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().openFeedback(question, phone);
            }
        });
    }

    public void orderPay(final int index, final String inappassistant) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(index, inappassistant);
            }
        });
    }

    public void orderPay(final int index, final int payType, final String inappassistant) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(index, payType, inappassistant);
            }
        });
    }

    public void orderPay(final int index, final int payType, final int scoreCount, final String inappassistant) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(index, payType, scoreCount, inappassistant);
            }
        });
    }

    public void orderPay(final int index, final int payType, final String imgString, final String price, final int qty, final String desc,
                         final String cbPara, final String paySign) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(index, payType, imgString, price, qty, desc, cbPara, paySign);
            }
        });
    }

    public void orderPay(final int index, final int payType, final String imgString, final String price, final int iType, final String desc,
                         final String cbPara, final String paySign, final String serverid) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(index, payType, imgString, price, iType, desc, cbPara, paySign, serverid);
            }
        });
    }

    public void orderPay(final HashMap<String, String> data) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(data);
            }
        });
    }

    public void orderPay(final int index, final HashMap<String, String> data) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(index, data);
            }
        });
    }

    public void orderPay(final String iconIds) {
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().orderPay(iconIds);
            }
        });
    }

    /**
     * Handles plain String posts on the main thread. Three decoded markers are tested in order,
     * and the first one found decides the Unity message. An empty or null string, or one with none
     * of the markers, sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String obj) {
        if (TextUtils.isEmpty(obj) || !obj.contains(StringDecoder2.decode(new byte[]{}, 91))) {
            if (TextUtils.isEmpty(obj) || !obj.contains(StringDecoder2.decode(new byte[]{}, 168))) {
                if (!TextUtils.isEmpty(obj) && obj.contains(StringDecoder2.decode(new byte[]{}, 100))) {
                    // String.split treats its argument as a regular expression, and [1] is the
                    // text between the first and second matches. Each branch splits on a
                    // separately decoded pattern.
                    String temp = obj.split(StringDecoder.decode(new byte[]{}, 45))[1];
                    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 165) + temp);
                    return;
                }
                return;
            }
            // This branch, like the one above, adds a decoded prefix to the extracted part; the
            // last branch sends the part alone.
            String temp2 = obj.split(StringDecoder.decode(new byte[]{}, 36))[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 122) + temp2);
            return;
        }
        String temp3 = obj.split(StringDecoder.decode(new byte[]{}, 168))[1];
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 254), temp3);
    }
}
