/*
 * Builds a full-screen web overlay for a reward ad, made of a white background, a RewardWebView,
 * an ad tag at top left and a close label at top right. The constructor creates all four views
 * once, and show attaches them to a caller's RelativeLayout while hide detaches them. The other
 * methods pass lifecycle calls, data, origin and callbacks to the web view, or set the tag
 * contents and the close listener. Whether the overlay is showing is read back from whether the
 * web view is a child of the given container.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import secure.strings.strings.codec.codec.StringDecoder;
import secure.strings.strings.codec.codec.ByteArrayStringDecoder;

public class RewardWebManager {

    /**
     * Plain white view that fills the container beneath the web view, so nothing behind shows
     * through while the page is drawn.
     */
    private View mWebBackground;
    private RewardWebView mRewardWebView;
    private ADTagView mADTagView;
    private TextView mCloseView;
    private Context mContext;

    /**
     * Label text for the close view, read once when initView builds it.
     */
    private String mCloseStr = ByteArrayStringDecoder.decode(new byte[]{}, 236);

    public RewardWebManager(Context context) {
        this.mContext = context;
        initView(context);
    }

    /**
     * Only creates the views and their layout params; nothing is attached to a container until
     * show runs.
     */
    private void initView(Context context) {
        // background
        LayoutParams widthParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebBackground = new View(context);
        mWebBackground.setBackgroundColor(Color.WHITE);
        mWebBackground.setLayoutParams(widthParams);

        // webview
        LayoutParams wmParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRewardWebView = new RewardWebView(context);
        mRewardWebView.setLayoutParams(wmParams);

        // close btn
        mCloseView = new TextView(context);
        GradientDrawable bgColorGradientDrawable = new GradientDrawable();
        bgColorGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        bgColorGradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 204)));
        bgColorGradientDrawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 48)));
        bgColorGradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        mCloseView.setText(mCloseStr);
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mCloseView.setGravity(Gravity.CENTER);
        mCloseView.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 193)));
        mCloseView.setBackground(bgColorGradientDrawable);
        int closeWidth = DensityUtils.dp2px(context, 54.67f);
        int closeHeight = DensityUtils.dp2px(context, 25.33f);
        LayoutParams closeLp = new LayoutParams(closeWidth, closeHeight);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin depends on orientation: 20dp in portrait and 24.66dp in every other
        // case, landscape included.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            closeLp.rightMargin = DensityUtils.dp2px(context, 20.0f);
        } else {
            closeLp.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        closeLp.topMargin = DensityUtils.dip2px(context, 19.33f);
        mCloseView.setLayoutParams(closeLp);

        // ad tag view
        mADTagView = new ADTagView(context);
        GradientDrawable bgGradientDrawable = new GradientDrawable();
        bgGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        bgGradientDrawable.setColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 220)));
        bgGradientDrawable.setStroke(1, Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 108)));
        bgGradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 3.0f));
        mADTagView.setTagBackground(bgGradientDrawable);
        mADTagView.setTextStyle(10, Color.WHITE);
        LayoutParams tagLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLp.leftMargin = DensityUtils.dip2px(context, 20.0f);
        tagLp.topMargin = DensityUtils.dip2px(context, 25.0f);
        mADTagView.setLayoutParams(tagLp);
    }

    /**
     * Releases only the web view; any container still holds all four views until hide removes
     * them.
     */
    public void destroy() {
        if (mRewardWebView != null) {
            mRewardWebView.destroy();
        }
    }

    /**
     * ViewGroup.removeView ignores a view that is not its child, so hide can run before show or
     * several times in a row.
     */
    public void hide(RelativeLayout container) {
        if (container == null) {
            return;
        }
        container.removeView(mWebBackground);
        container.removeView(mRewardWebView);
        container.removeView(mADTagView);
        container.removeView(mCloseView);
    }

    /**
     * True only while the web view is a direct child of this container, that is after show and
     * before hide. A null container gives false.
     */
    public boolean isShowOfSmartH5(RelativeLayout container) {
        if (container == null) {
            return false;
        }

        if(mRewardWebView != null && container.indexOfChild(mRewardWebView) >= 0) {
            return true;
        }
        return false;
    }

    public void pause() {
        if (mRewardWebView != null) {
            mRewardWebView.pause();
        }
    }

    public void resume() {
        if (mRewardWebView != null) {
            mRewardWebView.resume();
        }
    }

    /**
     * Looks up the icon bitmap by path through MaterialHelper and passes it, with title and desc,
     * to the tag view.
     */
    public void setAdTag(String iconPath, String title, String desc) {
        if (mADTagView != null) {
            Bitmap bitmap = MaterialHelper.from().getBitmap(iconPath);
            mADTagView.setNewTagData(bitmap, title, desc, false);
        }
    }

    public void setCloseClick(View.OnClickListener listener) {
        if(mCloseView != null) {
            mCloseView.setOnClickListener(listener);
        }
    }

    /**
     * Sets the smart H5 flag on the web view before handing it the ad data.
     */
    public void setData(ADItemData adItemData, String currentPageUrl, BackUrlInfo backUrlInfo, int adPositionType, int adType) {
        mRewardWebView.setSmartH5(true);
        mRewardWebView.setData(adItemData, currentPageUrl, backUrlInfo, adPositionType, adType);
    }

    public void setFrom(int from) {
        if (mRewardWebView != null) {
            mRewardWebView.setFrom(from);
        }
    }

    public void setRewardWebViewCallback(RewardWebViewCallback rewardWebViewCallback) {
        mRewardWebView.setWebCallback(rewardWebViewCallback);
    }

    /**
     * Each view is added only if it is not already a child, so repeated calls create no
     * duplicates. addView without an index appends, so the stacking runs background, web view,
     * tag, then close on top.
     */
    public void show(RelativeLayout container, boolean isShowClose) {
        if (container == null) {
            return;
        }
        if (container.indexOfChild(mWebBackground) < 0) {
            container.addView(mWebBackground);
        }
        if(container.indexOfChild(mRewardWebView) < 0) {
            container.addView(mRewardWebView);
            // The preload flag reset and the display notice run only when the web view is first
            // attached, not on later show calls while it stays attached.
            mRewardWebView.setPreloadFlag(0);
            mRewardWebView.notifyPageDisplay();
        }
        if (container.indexOfChild(mADTagView) < 0) {
            container.addView(mADTagView);
        }
        // The close view follows isShowClose on every call. For example, show(c, true) then
        // show(c, false) removes only the close view and leaves the other three in place.
        if(isShowClose) {
            if (container.indexOfChild(mCloseView) < 0) {
                container.addView(mCloseView);
            }
        } else {
            if (container.indexOfChild(mCloseView) >= 0) {
                container.removeView(mCloseView);
            }
        }
    }
}
