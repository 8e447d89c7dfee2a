/*
 * Turns the string parameters of a callback command into a pay-info object and hands it to the SDK
 * manager. doExec calls buildPayInfo, which first checks a type parameter and returns null for any
 * other value. That null is still passed on to onPushPayInfo, so the receiver must accept it.
 * Otherwise each parameter is read by a decoded key and copied into the matching builder setter.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LogUtils;

import protect.strings.runtime.codec.impl.AuxStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        // Fixed command code 50203, handed to the Callback base constructor.
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // Neither context nor success is consulted: pay info is built and pushed on every call,
        // including when success is false.
        VivoPayInfo payInfo = buildPayInfo();

        SdkManager.getInstance().onPushPayInfo(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        // A null type fails the TextUtils.equals check below against a non-null expected value, so
        // no builder is made.
        String type = getParam(AuxStringDecoder.decode(new byte[]{}, 161));
        String logMessage = AuxStringDecoder.decode(new byte[]{}, 231) + type;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 230), logMessage);
        // Anything other than the expected type yields no pay info
        if (!TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 214))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        String appId = getParam(AuxStringDecoder.decode(new byte[]{}, 123));

        builder.setAppId(appId);

        String cpOrderNo = getParam(AuxStringDecoder.decode(new byte[]{}, 63));

        builder.setCpOrderNo(cpOrderNo);

        String productName = getParam(AuxStringDecoder.decode(new byte[]{}, 191));

        builder.setProductName(productName);

        String productDesc = getParam(AuxStringDecoder.decode(new byte[]{}, 24));

        builder.setProductDesc(productDesc);

        String orderAmount = getParam(StringDecoder.decode(new byte[]{}, 110));

        builder.setOrderAmount(orderAmount);

        String signature = getParam(AuxStringDecoder.decode(new byte[]{}, 62));

        builder.setVivoSignature(signature);

        String uid = getParam(AuxStringDecoder.decode(new byte[]{}, 56));

        builder.setExtUid(uid);

        String notifyUrl = getParam(StringDecoder.decode(new byte[]{}, 78));

        builder.setNotifyUrl(notifyUrl);

        String expireTime = getParam(AuxStringDecoder.decode(new byte[]{}, 107));
        builder.setExpireTime(expireTime);

        // Adds one fixed extension pair whose key and value both come from decoded constants, not
        // from the command parameters.
        builder.appendExtParams(AuxStringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 25));

        String userName = getParam(StringDecoder.decode(new byte[]{}, 30));
        builder.appendExtParams(AuxStringDecoder.decode(new byte[]{}, 67), userName);

        String extInfo = getParam(AuxStringDecoder.decode(new byte[]{}, 222));
        builder.setExtInfo(extInfo);
        // Values go to the setters exactly as getParam returned them; nothing here checks for
        // missing or empty parameters.
        return builder.build();
    }
}
