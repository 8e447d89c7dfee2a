/*
 * Builds one vertical cell of an exit floating ad panel: an icon view, a one-line title and an
 * install button, stacked and centred horizontally. The host gives the cell a slot position
 * through the two-argument constructor, attaches a listener with setOnADWidgetItemClickListener,
 * then fills the cell by calling render with an ADItemData. Clicks on the whole cell, the icon or
 * the button all reach that one listener, each tagged with mPosition. onTouchEvent stores the
 * coordinates of the last ACTION_UP so the cell's own click handler can put them into the Analysis
 * it builds.
 */
package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.BtnADButton;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.DrawableStringDecoder;

public class ExitFloatItemView extends LinearLayout implements S8View {

    private String iconContentDescription = StringDecoder.decode(new byte[]{}, 175);
    private String titleContentDescription = StringDecoder.decode(new byte[]{}, 144);
    private String btnTextContentDescription = StringDecoder.decode(new byte[]{}, 71);

    /**
     * Slot index copied into every Analysis passed to the listener; it stays 0 when the view is
     * built through the AttributeSet constructors.
     */
    private int mPosition;
    private AdGifView mIvIcon;
    private BtnADButton mBtnInstall;
    private TextView mTvTitle;
    private boolean isPortrait;
    private OnADWidgetItemClickListener mItemClickListener;
    /**
     * Local (mX, mY) and screen (mRawX, mRawY) coordinates of the most recent ACTION_UP; they
     * start at 0 and keep their old values until another touch ends on this view.
     */
    private float mX;
    private float mY;
    private float mRawX;
    private float mRawY;

    public ExitFloatItemView(Context context, int position) {
        // Chains to the full constructor first, so initView runs while mPosition is still 0; this
        // works because the listeners read mPosition only when a click happens.
        this(context, null);
        mPosition = position;
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initView(context);
    }


    private void initView(final Context context) {
        // isPortrait is true only when getOrientation returns 1; it picks a 58.3dp or 48.6dp icon
        // and an 8dp or 6dp gap above the button.
        isPortrait = DensityUtils.getOrientation(context) == 1;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != mItemClickListener) {
                    Analysis rvS8FloatItemAdWidgetAnalysis = new Analysis();
                    try {
                        // Fills the Analysis from the coordinates saved in onTouchEvent, plus
                        // store parameters and click area from NativeManager; if any step throws,
                        // the plain Analysis created above is sent instead.
                        rvS8FloatItemAdWidgetAnalysis = Analysis.defaultInit((int) mRawX, (int) mRawY, (int) mX, (int) mY, false, Constants.TriggerAction.CLICK)
                                .setPosition(mPosition).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
                    } catch (Throwable e) {
                        // do nothing
                    }
                    mItemClickListener.onClick(v, rvS8FloatItemAdWidgetAnalysis);
                }
            }
        });

        //  图标
        mIvIcon = new AdGifView(context, DensityUtils.dip2px(context, 13));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        int dimenIcon = isPortrait ? DensityUtils.dip2px(context, 58.3f) : DensityUtils.dip2px(context, 48.6f);
        LinearLayout.LayoutParams iconLayoutParams = new LayoutParams(dimenIcon, dimenIcon);

        mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(final View v, final Analysis bean) {
                if (null != mItemClickListener) {
                    // Icon clicks arrive with an Analysis built by AdGifView; only the position is
                    // added here before forwarding.
                    bean.setPosition(mPosition);
                    mItemClickListener.onClick(v, bean);
                }
            }
        });

        //  标题
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // At most one line about five ems wide, cut with an ellipsis at the end.
        mTvTitle.setMaxEms(5);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 1)));

        LinearLayout.LayoutParams tvTitleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleLayoutParams.topMargin = DensityUtils.dip2px(context, 6);
        //  下载按钮

        mBtnInstall = new BtnADButton(context);
        // The button background is a drawable with a 12f corner value, built by DynamicUtil from a
        // decoded description.
        Drawable btnGradientDrawable1 = DynamicUtil.getDynamicDrawable(context, 12f, DrawableStringDecoder.decode(new byte[]{}, 69));
        mBtnInstall.setBackground(btnGradientDrawable1);

        mBtnInstall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mBtnInstall.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 31)));
        mBtnInstall.setGravity(Gravity.CENTER);
        mBtnInstall.setIncludeFontPadding(false);
        LinearLayout.LayoutParams btnLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 67), DensityUtils.dip2px(context, 24));
        btnLayoutParams.topMargin = DensityUtils.dip2px(context, 6);
        // Portrait puts 8dp between title and button, landscape 6dp, overriding the value set just
        // above.
        if (isPortrait) {
            btnLayoutParams.topMargin = DensityUtils.dip2px(context, 8);
        } else {
            btnLayoutParams.topMargin = DensityUtils.dip2px(context, 6);
        }

        mBtnInstall.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(final View v, final Analysis bean) {
                // Unlike the icon handler, a null Analysis from the button is dropped rather than
                // forwarded.
                if (null != mItemClickListener && null != bean) {
                    bean.setPosition(mPosition);
                    mItemClickListener.onClick(v, bean);
                }
            }
        });


        //  添加
        addView(mIvIcon, iconLayoutParams);
        addView(mTvTitle, tvTitleLayoutParams);
        addView(mBtnInstall, btnLayoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, and it is recorded before super.onTouchEvent, where the
        // click that reads these fields is triggered.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = event.getX();
            mY = event.getY();
            mRawX = event.getRawX();
            mRawY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void render(final ADItemData data) {
        // A null item leaves the previous content untouched.
        if (data == null) {
            return;
        }
        final String icon = AdItemDataUtil.getIconUrl(data);
        String title = AdItemDataUtil.getIconName(data);
        final String btnText = AdItemDataUtil.getInstallText(getContext(), data);

        // An icon URL ending in a particular suffix is treated as animated and fetched through
        // VivoImageloader; anything else, including an empty URL, takes the bitmap path.
        boolean isGif = !TextUtils.isEmpty(icon) && icon.endsWith(StringDecoder.decode(new byte[]{}, 17));

        if (!isGif) {
            // Looks up a bitmap already held for this URL; when none is found, a bundled asset
            // image is shown instead.
            Bitmap bitmap = MaterialHelper.from().getBitmap(icon);
            if (bitmap == null)
                mIvIcon.setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 50)));
            else
                mIvIcon.setImageBitmap(bitmap);
        } else {
            VivoImageloader.get().loadImage(icon, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(final String url, final byte[] data, final File file) {
                    // Both callbacks hand their work to post, so the icon view is changed on the
                    // thread that runs this view's message queue.
                    ExitFloatItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // AdGifView decodes the downloaded bytes or file itself.
                            mIvIcon.decode(data, file);
                        }
                    });

                }

                @Override
                public void onFail(final VivoAdError error) {
                    ExitFloatItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed download falls back to a bundled asset image, as the bitmap
                            // path does when no bitmap is held.
                            mIvIcon.setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 166)));
                        }
                    });
                }
            });
        }
        // Title and button text are set at once, even while the animated icon may still be
        // loading.
        mTvTitle.setText(title);
        mBtnInstall.setText(btnText);


    }


    /**
     * Replaces any earlier listener; passing null makes all three click paths do nothing.
     */
    public void setOnADWidgetItemClickListener(final OnADWidgetItemClickListener onADWidgetItemClickListener) {
        mItemClickListener = onADWidgetItemClickListener;
    }

}
