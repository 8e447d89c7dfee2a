/*
 * Builds a horizontal ad widget made of an image tile followed by a framed two-line text label,
 * each with a bitmap background loaded from assets. The view records where each touch is released.
 * When the platform turns that release into a click, it passes the coordinates and the view in an
 * Analysis object to the registered item-click listener. showOrHideTextView uses the ad data to
 * decide whether the label shows an install text or is hidden. Only the one- and two-argument
 * constructors create the child views, and the members that use those views depend on that.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

import decoder.strings.strings.runtime.runtime.StringDecoder;
import decoder.strings.strings.runtime.runtime.ByteArrayStringDecoder;

public class InteractiveDownloadView extends LinearLayout implements S4View {
    private String decodedText1 = StringDecoder.decode(new byte[]{}, 182);

    private ImageView mImageView;
    private ViewGroup mTvLayout;
    private TextView mTextView;
    private String decodedText2 = StringDecoder.decode(new byte[]{}, 73);

    private OnADWidgetItemClickListener onClickListener;

    private String decodedText3 = StringDecoder.decode(new byte[]{}, 58);
    public InteractiveDownloadView(Context context) {
        this(context, null);
    }

    /**
     * Position of the last release, both screen-relative (raw) and view-relative. All four stay
     * zero until the first ACTION_UP arrives.
     */
    private float rawX, rawY, x, y;

    // Remembers where the touch was released, for the click analysis
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The coordinates are stored before calling super because super's ACTION_UP handling is
        // what fires the click, so the listener sees this release's position.
        if (action == MotionEvent.ACTION_UP) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * With no listener, or a null one, clicks do nothing.
     */
    public void setDownloadListener(OnADWidgetItemClickListener onADWidgetItemClickListener) {
        this.onClickListener = onADWidgetItemClickListener;
    }

    /**
     * Requires mImageView, which only the two-argument constructor creates.
     */
    public void setScaleType(ImageView.ScaleType type) {
        mImageView.setScaleType(type);
    }

    /**
     * The label gets text only when the device check passes, the ad is non-null, it is not a web,
     * rpk or appointment ad, its app is not installed, the config check passes and the config's
     * install text is non-empty. In every other case the frame and the text are set to GONE.
     */
    public void showOrHideTextView(ADItemData advData, Context context) {
        boolean isAppInstall = false;
        String installText = "";
        if (SystemUtils.isVivoPhone()) {
            if (advData != null) {
                // The installed check runs only for app ads. Web and rpk ads keep isAppInstall
                // false, but the next condition excludes them again.
                if (!advData.isWebAd() && !advData.isRpkAd()) {
                    AppAdInfo appAdInfo = advData.getNormalAppInfo();
                    String pkgName = appAdInfo == null ? "" : appAdInfo.getAppPackage();
                    isAppInstall = CommonHelper.isAppInstalled(context, pkgName);
                }

                if (!isAppInstall && !advData.isWebAd() && !advData.isRpkAd() && !advData.isAppointmentAd()) {
                    AdConfig adConfig = advData.getAdConfig();
                    if (AdItemDataUtil.isVivo(adConfig)) {
                        if (adConfig != null) {
                            installText = adConfig.getInstallText();
                        }
                    }
                }
                // A non-empty text is set without changing visibility, so it appears only if an
                // earlier call did not hide the label.
                if (!TextUtils.isEmpty(installText)) {
                    mTextView.setText(installText);
                } else {
                    mTvLayout.setVisibility(View.GONE);
                    mTextView.setVisibility(View.GONE);
                }

            } else {
                mTvLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
            }

        } else {
            mTvLayout.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Chains to the three-argument constructor first, so the click listener exists before the
     * children are added.
     */
    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        mImageView = new ImageView(context);
        mImageView.setBackground(
                new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, ByteArrayStringDecoder.decode(new byte[]{}, 60)))
        );
        // Image tile fixed at 52 by 60 dp. The text frame next to it shares the 60 dp height.
        LayoutParams imgLayoutParams = new LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(mImageView, imgLayoutParams);

        mTvLayout = new FrameLayout(context);

        // The 6 dp right padding keeps the text off the right edge of the frame's background.
        mTvLayout.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        mTvLayout.setBackground(
                new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 177)))
        );
        LayoutParams tvp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60));
        addView(mTvLayout, tvp);

        mTextView = new TextView(context);
        mTextView.setTextColor(ColorUtil.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 213)));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        // With a maximum width of 36 dp and exactly two lines, a longer install text wraps onto
        // the second line.
        mTextView.setMaxWidth(DensityUtils.dip2px(context, 36));
        mTextView.setLines(2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        mTvLayout.addView(mTextView, layoutParams);

    }

    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (onClickListener != null) {
                    // The float coordinates are truncated by the int cast, so 120.7 becomes 120.
                    Analysis analysis = Analysis.defaultInit(
                            (int) rawX,
                            (int) rawY,
                            (int) x,
                            (int) y,
                            true, Constants.TriggerAction.CLICK
                    ).setNative(v);
                    onClickListener.onClick(v, analysis);
                }
            }
        });

    }
}
