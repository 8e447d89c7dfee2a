/*
 * Builds a reward-ad card in code: a rounded background holding an icon, a one-line title, a
 * one-line description and a small action button. render must come first, because it stores the ad
 * data, calls initView to create the children and then fills the text and icon. setBtnClick
 * depends on those children and returns without effect if called before render, since the button
 * field is still null. Finger-up coordinates saved in onTouchEvent are reused when the background
 * click builds its Analysis.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.GifView;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import guard.strings.strings.decode.decode.StringDecoder;
import guard.strings.strings.decode.decode.ByteArrayStringDecoder;

public class RewardTopCardView extends RelativeRootView implements S1View {

    
    private String reservedText = ByteArrayStringDecoder.decode(new byte[]{}, 132);
    
    private String extraText = ByteArrayStringDecoder.decode(new byte[]{}, 228);
    
    private String spareText = StringDecoder.decode(new byte[]{}, 231);
    private GifView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private BannerBtnAdInstallView mAdInstallView;
    /**
     * Set only by render; initView reads the landscape layout from it, so it must be non-null
     * before initView runs.
     */
    private ADItemData mAdItemData;

    /**
     * Screen and view-local coordinates of the latest ACTION_UP, read by the background click
     * listener; all four stay 0 until a touch first ends on this view.
     */
    private int mRawX;
    private int mRawY;
    private int mX;
    private int mY;

    public RewardTopCardView(Context context) {
        super(context);
    }

    /**
     * Only constructs the view; it has no children and no layout params until render is called.
     */
    public static RewardTopCardView inflate(Context context) {
        return new RewardTopCardView(context);
    }


    /**
     * Each call creates and adds a fresh set of four children and points the fields at them,
     * sizing everything from dp values converted to pixels.
     */
    private void initView() {
        int dp10 = DensityUtils.dip2px(getContext(), 10);
        int iconSize = DensityUtils.dip2px(getContext(), 40);
        setPadding(dp10, dp10, dp10, dp10);


        // The 0 width is a placeholder overwritten below; the height is fixed at 60dp.
        LayoutParams params = new LayoutParams(0, DensityUtils.dip2px(getContext(), 60));
        int orientation = DensityUtils.getOrientation(getContext());
        int width;
        // Portrait fills the parent with 13.3dp side margins; landscape uses a fixed width, 251dp
        // when the landscape layout is 103 and 333dp otherwise, with a 10dp top margin either way.
        if (orientation == 1) { //竖屏
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = DensityUtils.dip2px(getContext(), 13.3f);
            params.rightMargin = DensityUtils.dip2px(getContext(), 13.3f);
        } else { //横屏
            if (mAdItemData.getLandscapeLayout() == 103) {
                params.topMargin = dp10;
                width = DensityUtils.dip2px(getContext(), 251);
            } else {
                params.topMargin = dp10;
                width = DensityUtils.dip2px(getContext(), 333);
            }
        }
        params.width = width;
        // Horizontal centring only applies when the parent is a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setLayoutParams(params);


        Drawable dynamicDrawable = DynamicUtil.getDynamicDrawable(getContext(), 16.0f, ByteArrayStringDecoder.decode(new byte[]{}, 244));
        setBackground(dynamicDrawable);


        // The button is created and given an id before the text views, because their LEFT_OF rules
        // refer to that id.
        mAdInstallView = new BannerBtnAdInstallView(getContext());
        mAdInstallView.setId(ViewUtils.generateViewId());
        mAdInstallView.setBtnSmall();
        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mAdInstallView, btnParams);


        // The icon is not clickable, so taps on it fall through to the card's own click handling.
        mIvIcon = new GifView(getContext(), DensityUtils.dip2px(getContext(), 8));
        mIvIcon.setClickable(false);
        mIvIcon.setId(ViewUtils.generateViewId());
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mIvIcon, iconParams);

        // LEFT_OF and RIGHT_OF squeeze the title between icon and button, and the single-line
        // ellipsis cuts long names with a trailing ellipsis.
        mTvTitle = new TextView(getContext());
        mTvTitle.setId(ViewUtils.generateViewId());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        titleParams.rightMargin = DensityUtils.dip2px(getContext(), 10);
        titleParams.addRule(RelativeLayout.RIGHT_OF, mIvIcon.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, mAdInstallView.getId());

        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setSingleLine();
        mTvTitle.setIncludeFontPadding(false);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setTypeface(Typeface.create(ByteArrayStringDecoder.decode(new byte[]{}, 194), Typeface.NORMAL));
        addView(mTvTitle, titleParams);

        // The description needs no id since nothing is positioned against it; it sits below the
        // title and shares the title's left and right edges.
        mTvDesc = new TextView(getContext());
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(getContext(), 5);
        descParams.addRule(RelativeLayout.RIGHT_OF, mIvIcon.getId());
        descParams.addRule(RelativeLayout.LEFT_OF, mAdInstallView.getId());
        descParams.addRule(RelativeLayout.BELOW, mTvTitle.getId());
        descParams.addRule(RelativeLayout.ALIGN_LEFT, mTvTitle.getId());
        descParams.addRule(RelativeLayout.ALIGN_RIGHT, mTvTitle.getId());
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTvDesc.setGravity(Gravity.LEFT);
        mTvDesc.setEllipsize(TextUtils.TruncateAt.END);
        mTvDesc.setSingleLine();
        mTvDesc.setIncludeFontPadding(false);
        mTvDesc.setTextColor(Color.BLACK);
        addView(mTvDesc, descParams);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is recorded; passing the event on to super afterwards means View's own
        // click dispatch on finger-up sees the coordinates already stored.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 获取到距離整個螢幕左邊的距離
            mRawX = (int) ev.getRawX();
            // 獲取到距離整個螢幕上邊的距離
            mRawY = (int) ev.getRawY();
            //獲取到距離廣告條左邊的距離
            mX = (int) ev.getX();
            //獲取到距離廣告條上邊的距離
            mY = (int) ev.getY();

        }
        return super.onTouchEvent(ev);
    }

    public void render(ADItemData adItemData) {
        // A null ad leaves the view empty, with no children built.
        if (adItemData == null) {
            return;
        }
        mAdItemData = adItemData;
        initView();
        Video video = mAdItemData.getVideo();

        // When the element check passes the title is the app name, otherwise the video title; if
        // it passes but app info is null, the title stays empty.
        boolean showElement = FiveElementCheckUtil.shouldShowElement(mAdItemData);

        if (showElement) {
            NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                mTvTitle.setText(normalAppInfo.getName());
            }
        } else if (video != null) {
            mTvTitle.setText(video.getTitle());
        }
        // The e-commerce mark is applied to whatever title text exists at this point, which may be
        // an empty string.
        ADECommerceMarkUtils.setECommerceTextView(getContext(), mAdItemData, mTvTitle, mTvTitle.getText().toString());

        if (video != null) {
            mTvDesc.setText(video.getDesc());
        }
        // Icons whose URL ends with the decoded suffix are loaded asynchronously and decoded as
        // animated data; all others, including an empty URL, take the synchronous bitmap branch.
        String iconUrl = AdItemDataUtil.getIconUrl(mAdItemData);


        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 55))) {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, byte[] gifData, File file) {
                    super.onSuccess(url, gifData, file);
                    // post runs the decode on this view's UI thread rather than inside the loader
                    // callback.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mIvIcon.decode(gifData, file);
                        }
                    });
                }
            });
        } else {
            mIvIcon.setImageBitmap(MaterialHelper.from().getBitmap(iconUrl));
        }

        // The button's label comes from the ad data.
        mAdInstallView.setText(mAdItemData);
    }

    /**
     * Replaces any earlier listeners on both the button and the card.
     */
    public void setBtnClick(final OnBannerExpandClickListener onClickListener) {
        if (mAdInstallView == null || onClickListener == null) {
            return;
        }
        mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                // Button clicks without ad data or an Analysis are dropped; 3 tags a button click
                // and 4 tags a background click for the listener.
                if (mAdItemData == null || analysis == null) {
                    return;
                }
                onClickListener.onBtnClick(mAdItemData, analysis, 3);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the coordinates saved at the last ACTION_UP, so a click made without a
                // prior touch, for example through performClick, reports zeros.
                Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY,
                        false, Constants.TriggerAction.CLICK).setNative(view);
                onClickListener.onBgClick(mAdItemData, analysis, 4);
            }
        });
    }


}
