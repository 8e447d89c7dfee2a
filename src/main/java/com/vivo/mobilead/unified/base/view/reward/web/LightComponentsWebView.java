/*
 * Configures a WebView that shows an ad item's page. Each constructor sets three string fields and
 * then calls init. setData attaches an HtmlWebViewClient built from the ad item, which also
 * reports page load errors. setLightComponentsListener exposes a LightComponentsJSInter bridge to
 * the page's script.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJSInter;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.HtmlWebViewClient;

import stringcodec.support.internal.text.decode.StringDecoder;
import stringcodec.support.internal.text.decode.ByteArrayStringDecoder;

public class LightComponentsWebView extends CommonWebView implements S9View {
    private LightComponentsListener mLightComponentsListener;
    private ADItemData mAdItemData;
    private String mFirstConstant;
    private String mSecondConstant;
    private String mThirdConstant;

    public void setData(final ADItemData itemData, final String sourceAppend) {
        mAdItemData = itemData;
        // A null item still clears mAdItemData but leaves any earlier web view client in place.
        if (mAdItemData == null) {
            return;
        }

        setWebViewClient(new HtmlWebViewClient(getContext(), this, this, mAdItemData.isH5Style(), false, mAdItemData) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reads the field when the error occurs, not the itemData parameter, so a later
                // setData changes which item is reported; sourceAppend stays fixed to this call's
                // value.
                ReportUtil.reportLightComponentsError(LightComponentsWebView.this.mAdItemData, sourceAppend, 1);
            }
        });
    }

    public void setLightComponentsListener(LightComponentsListener mLightComponentsListener) {
        this.mLightComponentsListener = mLightComponentsListener;
        // A null listener is stored but adds no bridge, and it does not remove one added earlier.
        if (mLightComponentsListener != null) {
            // The bridge gets this view and the listener; WebView replaces an interface added
            // earlier under the same name.
            addJavascriptInterface(new LightComponentsJSInter(getContext(), this, this.mLightComponentsListener), StringDecoder.decode(new byte[]{}, 131));
        }
    }

    public LightComponentsWebView(Context context) {
        super(context);
        mFirstConstant = ByteArrayStringDecoder.decode(new byte[]{-55}, 251);
        mSecondConstant = ByteArrayStringDecoder.decode(new byte[]{61}, 9);
        mThirdConstant = StringDecoder.decode(new byte[]{}, 90);
        init();
    }

    public LightComponentsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFirstConstant = ByteArrayStringDecoder.decode(new byte[]{5}, 55);
        mSecondConstant = StringDecoder.decode(new byte[]{}, 159);
        mThirdConstant = StringDecoder.decode(new byte[]{}, 139);
        init();
    }

    public LightComponentsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFirstConstant = ByteArrayStringDecoder.decode(new byte[]{-99}, 175);
        mSecondConstant = ByteArrayStringDecoder.decode(new byte[]{44}, 24);
        mThirdConstant = ByteArrayStringDecoder.decode(new byte[]{10}, 63);
        init();
    }

    /**
     * Runs at the end of every constructor, after the string fields are set.
     */
    private void init() {
        // Lets whatever lies behind the view show through wherever the page draws nothing.
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }
}
