/*
 * Builds and fills a dialog that shows one ad, either as a card with icon, title, description,
 * rating and action button, or as a single large image. initAdContent creates the views once and
 * stacks the card pieces in a vertical info layout. initContentView then reads the material from
 * subDialogListener and decides what is shown, hidden or re-laid out, so it relies on
 * initAdContent having run. Clicks on tagged views and gesture callbacks from the interaction
 * widgets all reach the shared config listener. On dismiss, trigger data from the active
 * interaction widget or swipe view is reported and the ad is dropped from AdCache.
 */
package com.vivo.ad.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdGestureConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemAppInfo;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.AdClickHandler;
import com.vivo.ad.view.AdConfig;
import com.vivo.ad.view.AdContentView;
import com.vivo.ad.view.ClickableLinearLayout;
import com.vivo.ad.view.IconContainerLayout;
import com.vivo.ad.view.InteractionWidget;
import com.vivo.ad.view.RatingView;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.view.SwipeImageView;
import com.vivo.mobilead.unified.base.view.AdActionButton;
import com.vivo.mobilead.unified.base.view.interaction.InteractionCallback;
import com.vivo.mobilead.unified.base.view.interaction.InteractionViewHelper;
import com.vivo.mobilead.util.AppDisplayUtil;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.ClickAreaUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.cache.AdCache;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import stringcrypt.runtime.core.decoder.impl.StringDecoder;
import stringcrypt.runtime.core.decoder.impl.StringDecoder2;

/**
 * Acts as the InteractionCallback handed to each InteractionWidget it creates, so the widgets'
 * gestures come back through onGestureClick and onGestureTrigger.
 */
public class FullScreenAdDialog extends AbstractAdDialog implements DialogInterface.OnShowListener, InteractionCallback {
    public AdActionButton adButton;
    public ADImageView iconView;
    public IconContainerLayout iconContainer;
    public TextView titleView;
    public TextView descView;
    private RatingView ratingView;
    private View extraView;
    public RoundImageView backgroundImage;
    private AdContentView imageContainer;
    private RoundImageView mainImage;
    private LinearLayout infoLayout;
    private InteractionWidget interactionView;
    private InteractionWidget iconInteractionView;
    private SwipeImageView topDistanceView;
    private SwipeImageView bottomDistanceView;

    /**
     * Width is 260dp, widened to 276dp when the ad shows app info; height -2 is WRAP_CONTENT, so
     * the dialog grows with its content.
     */
    public FullScreenAdDialog(Context context, AdItem adItem, AdItemAppInfo appInfo, AdMaterial adMaterial, String posId, AdConfig adConfig, int adType) {
        super(context, adItem, appInfo, adMaterial, posId, adConfig, adType);
        int dialogWidth = DensityUtils.dp2px(getContext(), 260.0f);
        if (AppDisplayUtil.shouldShowAppInfo(adItem)) {
            dialogWidth = DensityUtils.dp2px(getContext(), 276.0f);
        }
        setContentView(rootLayout, new ViewGroup.LayoutParams(dialogWidth, -2));
    }


    /**
     * Fills a rectangle with the given colour and 3.33dp corners; RoundRectShape takes eight
     * radii, an x and y pair for each of the four corners, so the same value is repeated eight
     * times.
     */
    private Drawable createRoundBackground(int color) {
        int radius = DensityUtils.dp2px(getContext(), 3.33f);
        RoundRectShape shape = new RoundRectShape(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * Null checks are needed because the top texts are created only by buildTagLayout, which runs
     * only when app info is shown.
     */
    private void setTopTextsVisibility(int visibility) {
        TextView textView = this.topInfoText;
        if (textView != null) {
            textView.setVisibility(visibility);
        }
        TextView textView2 = this.topSubText;
        if (textView2 != null) {
            textView2.setVisibility(visibility);
        }
    }

    /**
     * extraInfoText comes from initViews and extraTitleText from showSubDialog, both built only
     * under the same app-info condition, hence the null checks.
     */
    private void setExtraTextsVisibility(int visibility) {
        TextView textView = this.extraInfoText;
        if (textView != null) {
            textView.setVisibility(visibility);
        }
        TextView textView2 = this.extraTitleText;
        if (textView2 != null) {
            textView2.setVisibility(visibility);
        }
    }

    /**
     * Adds a vertical clickable block of two 11dp texts to the info layout; both ellipsize at the
     * end, the first is forced to one line, and each gets a 1dp drop shadow offset downward.
     */
    private void buildTagLayout() {
        int shadowSize = DensityUtils.dp2px(getContext(), 1.0f);
        ClickableLinearLayout clickLayout = new ClickableLinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clickLayout.setOrientation(LinearLayout.VERTICAL);
        this.topInfoText = new TextView(getContext());
        this.topInfoText.setGravity(Gravity.CENTER);
        this.topInfoText.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 207)));
        this.topInfoText.setShadowLayer((float) shadowSize, 0.0f, (float) shadowSize, Color.parseColor(StringDecoder2.decode(new byte[]{}, 179)));
        this.topInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.topInfoText.setSingleLine();
        this.topInfoText.setEllipsize(TextUtils.TruncateAt.END);
        this.topSubText = new TextView(getContext());
        this.topSubText.setGravity(Gravity.CENTER);
        this.topSubText.setEllipsize(TextUtils.TruncateAt.END);
        this.topSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.topSubText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 5)));
        this.topSubText.setShadowLayer((float) shadowSize, 0.0f, (float) shadowSize, Color.parseColor(StringDecoder2.decode(new byte[]{}, 11)));
        clickLayout.addView(this.topInfoText);
        clickLayout.addView(this.topSubText);
        // Tag 8 is the tag every content-area view here receives, while the action button gets 9.
        clickLayout.setTag(8);
        clickLayout.setOnADWidgetClickListener(this.config);
        this.infoLayout.addView(clickLayout, layoutParams);
    }

    /**
     * Adds the extraInfoText block, centred (gravity 17 is CENTER) with 13dp above and 10dp below;
     * initContentView later writes the category and size line into it.
     */
    private void initViews() {
        ClickableLinearLayout clickLayout = new ClickableLinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams;
        clickLayout.setOrientation(LinearLayout.VERTICAL);
        this.extraInfoText = new TextView(getContext());
        this.extraInfoText.setEllipsize(TextUtils.TruncateAt.END);
        this.extraInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.extraInfoText.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 122)));
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 13.0f);
        layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 10.0f);
        clickLayout.addView(this.extraInfoText);
        clickLayout.setTag(8);
        clickLayout.setOnADWidgetClickListener(this.config);
        this.infoLayout.addView(clickLayout, layoutParams);
    }


    /**
     * Adds the 20dp extraTitleText block with the same 20dp and 7dp margins as titleView, so the
     * spacing holds when initContentView hides titleView and fills this text instead.
     */
    private void showSubDialog() {
        ClickableLinearLayout clickLayout = new ClickableLinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams;
        clickLayout.setOrientation(LinearLayout.VERTICAL);
        this.extraTitleText = new TextView(getContext());
        this.extraTitleText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 101)));
        this.extraTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        this.extraTitleText.setSingleLine();
        this.extraTitleText.setEllipsize(TextUtils.TruncateAt.END);
        this.extraTitleText.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 20.0f), 0, DensityUtils.dp2px(getContext(), 7.0f));
        this.extraTitleText.setLayoutParams(layoutParams);
        clickLayout.addView(this.extraTitleText);
        clickLayout.setTag(8);
        clickLayout.setOnADWidgetClickListener(this.config);
        this.infoLayout.addView(clickLayout);
    }

    private SwipeImageView createDistanceView() {
        SwipeImageView distanceView = new SwipeImageView(getContext());
        // Callers check getEndPage for null and isSwipeEnabled first, so the end page is not
        // checked again here.
        AdGestureConfig gestureConfig = this.adModel.getEndPage().getGestureConfig();
        if (gestureConfig != null) {
            distanceView.setDistanceThreshold(gestureConfig.getMaxDistance());
        } else {
            // default threshold when no gesture config is given
            distanceView.setDistanceThreshold(10.0f);
        }
        return distanceView;
    }

    /**
     * Ignores the gesture's mode, value and coordinates: the click is forwarded with -999 for all
     * four coordinates, zero offsets, true and a final argument of 2, only when config is an
     * AdClickHandler.
     */
    @Override
    public void onGestureClick(int mode, double value, View view, int x1, int y1, int x2, int y2) {
        if (this.config != null && (this.config instanceof AdClickHandler)) {
            ((AdClickHandler) this.config).handleClick(view, -999, -999, -999, -999, 0.0d, 0.0d, true, 2);
        }
    }

    /**
     * Reports how the ad was closed after the base dismiss. Coordinates come only from
     * interactionView, defaulting to 0 when it is null. The distance starts as the widget's
     * trigger distance, but when the end page enables swipe it is replaced by topDistanceView's
     * distance, else bottomDistanceView's, keeping the widget value only if neither exists.
     * Example: widget distance 12.0, swipe enabled, only bottomDistanceView present with 40.0,
     * reports 40.0.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        double distance = 0.0d;
        double triggerX = this.interactionView != null ? this.interactionView.getTriggerX() : 0.0d;
        double triggerY = this.interactionView != null ? this.interactionView.getTriggerY() : 0.0d;
        if (this.interactionView != null) {
            distance = this.interactionView.getTriggerDistance();
        }
        if (!(this.adModel == null || this.adModel.getEndPage() == null || !this.adModel.getEndPage().isSwipeEnabled())) {
            distance = this.topDistanceView != null ? this.topDistanceView.getDistance() : this.bottomDistanceView != null ? this.bottomDistanceView.getDistance() : distance;
        }
        ReportUtil.reportDismiss(this.adModel, this.posId, triggerX, triggerY, distance);
        // Runs on every dismiss after the report, whichever path closed the dialog.
        AdCache.remove(this.adModel);
    }

    /**
     * Builds the view tree once. adView, full width and 266.67dp tall, goes into container; inside
     * it imageContainer holds mainImage, an optional bottom swipe view and infoLayout, and
     * backgroundImage is added beside imageContainer so initContentView can show one or the other.
     * Children of the vertical infoLayout appear in insertion order, so each optional app-info
     * block lands between fixed views according to where its builder is called.
     */
    @Override
    public void initAdContent() {
        int adViewHeight = DensityUtils.dp2px(getContext(), 266.67f);
        this.adView = new AdContentView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, adViewHeight);
        this.adView.setLayoutParams(layoutParams);
        this.adView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 229)));
        this.container.addView(this.adView);
        this.imageContainer = new AdContentView(getContext());
        this.imageContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adView.addView(this.imageContainer);
        // Images use the same 3.33dp radius as createRoundBackground, so their corners match the
        // card.
        this.mainImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        this.mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 266.67f));
        this.mainImage.setLayoutParams(layoutParams2);
        this.imageContainer.addView(this.mainImage);
        // The bottom swipe view gets a copy of mainImage's params, so it covers the same
        // full-width 266.67dp area as the image it later mirrors.
        if (this.adModel != null && this.adModel.getEndPage() != null && this.adModel.getEndPage().isSwipeEnabled()) {
            this.bottomDistanceView = createDistanceView();
            this.imageContainer.addView(this.bottomDistanceView, new RelativeLayout.LayoutParams(layoutParams2));
        }
        this.infoLayout = new LinearLayout(getContext());
        this.infoLayout.setOrientation(LinearLayout.VERTICAL);
        this.infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.infoLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.imageContainer.addView(this.infoLayout);
        // backgroundImage also fills adView; it is hidden in card mode and is the only visible
        // content in the plain-image branch.
        this.backgroundImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        this.backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adView.addView(this.backgroundImage);
        this.iconContainer = new IconContainerLayout(getContext());
        this.iconContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 106.67f)));
        this.iconContainer.setBackgroundDrawable(CipherUtil.loadDrawable(getContext(), StringDecoder2.decode(new byte[]{}, 73)));
        // The icon is a 65.33dp square centred in a 106.67dp tall icon area.
        this.iconView = new ADImageView(getContext(), DensityUtils.dp2px(getContext(), 11.0f));
        int iconSize = DensityUtils.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.iconView.setLayoutParams(layoutParams3);
        this.iconContainer.addView(this.iconView);
        // For type 1 a second InteractionWidget is built inside the icon area; initContentView
        // switches interactionView to it in the icon card layout.
        if (this.type == 1) {
            this.iconInteractionView = new InteractionWidget(getContext(), this.adModel, this.config, this);
            View widgetView = this.iconInteractionView.getView();
            if (widgetView != null) {
                this.iconContainer.addView(widgetView);
            }
        }
        this.infoLayout.addView(this.iconContainer);
        this.titleView = new TextView(getContext());
        this.titleView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 88)));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        this.titleView.setSingleLine();
        this.titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.setMargins(0, DensityUtils.dp2px(getContext(), 20.0f), 0, DensityUtils.dp2px(getContext(), 7.0f));
        this.titleView.setLayoutParams(layoutParams4);
        this.infoLayout.addView(this.titleView);
        // Called here so the app-info title block sits right after titleView and before descView.
        if (AppDisplayUtil.shouldShowAppInfo(this.adModel)) {
            showSubDialog();
        }
        this.descView = new TextView(getContext());
        this.descView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 41)));
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        this.descView.setSingleLine();
        this.descView.setGravity(Gravity.CENTER);
        this.descView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.infoLayout.addView(this.descView);
        this.ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.setMargins(0, DensityUtils.dp2px(getContext(), 5.0f), 0, 0);
        this.infoLayout.addView(this.ratingView, layoutParams5);
        // The main InteractionWidget's view goes below the rating; its guide view is added to
        // adView by InteractionViewHelper and looked up by the returned id, which may find
        // nothing.
        if (this.type == 1) {
            this.interactionView = new InteractionWidget(getContext(), this.adModel, this.config, this);
            this.extraView = this.interactionView.getView();
            if (this.extraView != null) {
                this.infoLayout.addView(this.extraView);
                int guideViewId = InteractionViewHelper.addGuideView(this, -1, this.adModel, getContext(), this.adView, this.interactionView);
                View guideView = this.adView.findViewById(guideViewId);
                if (guideView != null) {
                    guideView.setTag(8);
                    // The guide view takes a copy of mainImage's params, full width and 266.67dp
                    // tall, lifted by a 56.33dp bottom margin.
                    RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(layoutParams2);
                    layoutParams6.bottomMargin = DensityUtils.dip2px(getContext(), 56.33f);
                    guideView.setLayoutParams(layoutParams6);
                }
            }
        }
        // The top text block goes after the interaction view and before the button.
        if (AppDisplayUtil.shouldShowAppInfo(this.adModel)) {
            buildTagLayout();
        }
        this.adButton = new AdActionButton(getContext());
        this.adButton.setupStyle();
        this.adButton.setText(this.adModel);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams7.setMargins(0, DensityUtils.dp2px(getContext(), 6.0f), 0, 0);
        layoutParams7.gravity = 17;
        this.adButton.setLayoutParams(layoutParams7);
        this.infoLayout.addView(this.adButton);
        // The info text block becomes the last child, below the button.
        if (AppDisplayUtil.shouldShowAppInfo(this.adModel)) {
            initViews();
        }
        // Tag 9 marks the button, unlike the 8 used for content areas; both reach the same config
        // listener.
        this.adButton.setTag(9);
        this.adButton.setOnAWClickListener(this.config);
        // With full-area clicks each existing content view is tagged 8 and wired to config; views
        // that are still null are skipped.
        if (ClickAreaUtil.isFullAreaClickable(this.adModel)) {
            if (this.imageContainer != null) {
                this.imageContainer.setTag(8);
                this.imageContainer.setOnADWidgetClickListener(this.config);
            }
            if (this.mainImage != null) {
                this.mainImage.setTag(8);
                this.mainImage.setOnADWidgetClickListener(this.config);
            }
            if (this.backgroundImage != null) {
                this.backgroundImage.setTag(8);
                this.backgroundImage.setOnADWidgetClickListener(this.config);
            }
            if (this.topDistanceView != null) {
                this.topDistanceView.setTag(8);
                this.topDistanceView.setOnADWidgetClickListener(this.config);
            }
            if (this.bottomDistanceView != null) {
                this.bottomDistanceView.setTag(8);
                this.bottomDistanceView.setOnADWidgetClickListener(this.config);
            }
            if (!(this.iconContainer == null || this.iconContainer == null)) {
                this.iconContainer.setTag(8);
                this.iconContainer.setOnADWidgetClickListener(this.config);
            }
            if (this.iconView != null) {
                this.iconView.setTag(8);
                this.iconView.setOnADWidgetClickListener(this.config);
            }
        }
    }

    /**
     * Configures the views built by initAdContent from the material in subDialogListener; nothing
     * happens when subDialogListener is null. Materials that are interactive, skippable or full
     * screen get a white card (colour -1 is opaque white); all others fall through to the
     * plain-image branch at the end.
     */
    @Override
    public void initContentView() {
        if (this.subDialogListener != null) {
            updateCloseButton();
            if (this.subDialogListener.isInteractive() || this.subDialogListener.isSkippable() || this.subDialogListener.isFullScreen()) {
                this.adView.setBackgroundDrawable(createRoundBackground(-1));
                this.imageContainer.setVisibility(View.VISIBLE);
                this.backgroundImage.setVisibility(View.GONE);
                // Type 20 shows the icon card: icon, title and description replace the main image.
                if (this.subDialogListener.getType() == 20) {
                    this.iconContainer.setVisibility(View.VISIBLE);
                    this.titleView.setVisibility(View.VISIBLE);
                    this.descView.setVisibility(View.VISIBLE);
                    this.mainImage.setVisibility(View.GONE);
                    // A GIF is fetched by URL and decoded into the icon; the view update is posted
                    // to iconView so it runs on the UI thread.
                    if (!this.subDialogListener.isGifImage()) {
                        this.iconView.setImageBitmap(this.subDialogListener.getIconBitmap());
                    } else {
                        ImageLoader.getInstance().load(this.subDialogListener.getImageUrl(), new ImageLoadCallback() {
                            @Override
                            public void onLoaded(String url, final byte[] bytes, final File file) {
                                FullScreenAdDialog.this.iconView.post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        FullScreenAdDialog.this.iconView.setGifRoundWithOverlayColor(-1);
                                        FullScreenAdDialog.this.iconView.loadGif(bytes, file);
                                    }
                                });
                            }
                        });
                    }
                    this.titleView.setText(this.subDialogListener.getTitle());
                    this.descView.setText(this.subDialogListener.getDescription());
                    // The rating row is made INVISIBLE, keeping its space, when the rating is not
                    // above zero (NaN included, since the test is negated) or the description is
                    // empty; otherwise the description plus a decoded suffix is shown with the
                    // rating.
                    if (!(this.adInfo.getRating() > 0.0f) || TextUtils.isEmpty(this.adInfo.getDescription())) {
                        this.ratingView.setVisibility(View.INVISIBLE);
                    } else {
                        this.ratingView.setDownloadStr(this.adInfo.getDescription() + StringDecoder.decode(new byte[]{}, 191));
                        this.ratingView.setRating(this.adInfo.getRating());
                        // Orientation 1 is portrait and gets a 14dp top margin; any other value
                        // gets 9dp.
                        int orientation = getContext().getResources().getConfiguration().orientation;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.ratingView.getLayoutParams();
                        if (orientation == 1) {
                            layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 14.0f), 0, 0);
                        } else {
                            layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 9.0f), 0, 0);
                        }
                        this.ratingView.setLayoutParams(layoutParams);
                        this.ratingView.setVisibility(View.VISIBLE);
                    }
                    // With app info, rating and title are hidden and the extra texts filled
                    // instead, and the top texts are hidden; the topSubText check skips this when
                    // buildTagLayout has not run.
                    if (AppDisplayUtil.shouldShowAppInfo(this.adModel) && this.topSubText != null) {
                        AdItemAppInfo nativeInfo = this.adModel.getNativeInfo();
                        this.ratingView.setVisibility(View.GONE);
                        this.titleView.setVisibility(View.GONE);
                        this.extraTitleText.setText(nativeInfo.getUrl() + StringDecoder2.decode(new byte[]{}, 239) + nativeInfo.getDeepLink());
                        // File size is integer-divided by 1024, so 2,500,000 becomes 2441 with the
                        // remainder dropped.
                        this.extraInfoText.setText(this.adModel.getNativeInfo().getCategory() + StringDecoder.decode(new byte[]{}, 31) + (this.adModel.getNativeInfo().getFileSize2() / 1024L) + StringDecoder.decode(new byte[]{}, 253));
                        setTopTextsVisibility(8);
                    }
                    // In the icon card the main widget's view is taken out of infoLayout and
                    // interactionView points at the icon widget, so dismiss reports that widget's
                    // trigger data; indexOfChild limits this to when the view is still a child.
                    if (this.type == 1 && this.infoLayout.indexOfChild(this.extraView) >= 0) {
                        this.infoLayout.removeView(this.extraView);
                        this.interactionView = this.iconInteractionView;
                    }
                } else {
                    // Any other type shows only the main image and the info block, with the same
                    // bitmap set on the bottom swipe view so the swipe layer matches the image.
                    this.iconContainer.setVisibility(View.GONE);
                    this.titleView.setVisibility(View.GONE);
                    this.descView.setVisibility(View.GONE);
                    this.ratingView.setVisibility(View.GONE);
                    this.mainImage.setVisibility(View.VISIBLE);
                    this.mainImage.setImageBitmap(this.subDialogListener.getImageBitmap());
                    if (this.bottomDistanceView != null) {
                        this.bottomDistanceView.setImageBitmap(this.subDialogListener.getImageBitmap());
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // With app info the top texts carry URL, deep link, size divided by 1024 and
                    // category, and the lower extra texts are hidden; without it the button gets
                    // 8dp above and 23.33dp below, centred.
                    if (AppDisplayUtil.shouldShowAppInfo(this.adModel)) {
                        AdItemAppInfo nativeInfo2 = this.adModel.getNativeInfo();
                        this.topInfoText.setText(nativeInfo2.getUrl() + StringDecoder2.decode(new byte[]{}, 123) + nativeInfo2.getDeepLink() + StringDecoder.decode(new byte[]{}, 220) + (nativeInfo2.getFileSize2() / 1024L) + StringDecoder.decode(new byte[]{}, 158));
                        this.topSubText.setText(nativeInfo2.getCategory());
                        setExtraTextsVisibility(8);
                    } else {
                        layoutParams2.setMargins(0, DensityUtils.dip2px(getContext(), 8.0f), 0, DensityUtils.dip2px(getContext(), 23.33f));
                        layoutParams2.gravity = 17;
                        this.adButton.setLayoutParams(layoutParams2);
                    }
                    // infoLayout shrinks to wrap its content and is pinned to the bottom centre of
                    // imageContainer, leaving the image visible above it.
                    this.infoLayout.setLayoutParams(layoutParams3);
                }
                // Page index 6 hides the action button; either way the card branch returns here
                // and skips the plain-image setup.
                if (6 == this.subDialogListener.getPageIndex()) {
                    this.adButton.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // plain image material: show only the rounded background image
            this.adView.setBackgroundDrawable(createRoundBackground(Color.parseColor(StringDecoder2.decode(new byte[]{}, 144))));
            // Only backgroundImage is shown; imageContainer with all card views is hidden.
            this.imageContainer.setVisibility(View.GONE);
            this.backgroundImage.setVisibility(View.VISIBLE);
            this.backgroundImage.setImageBitmap(this.subDialogListener.getImageBitmap());
            // The top swipe view is created here rather than in initAdContent and is added with
            // backgroundImage's own layout params, so it covers the same area.
            if (this.adModel != null && this.adModel.getEndPage() != null && this.adModel.getEndPage().isSwipeEnabled()) {
                this.topDistanceView = createDistanceView();
                this.adView.addView(this.topDistanceView, this.backgroundImage.getLayoutParams());
            }
            if (this.topDistanceView != null) {
                this.topDistanceView.setImageBitmap(this.subDialogListener.getImageBitmap());
            }
            // For type 1 a new InteractionWidget replaces interactionView; its view is added only
            // when it already carries RelativeLayout params, which get ALIGN_PARENT_BOTTOM so it
            // sits at the bottom of adView.
            if (this.type == 1) {
                this.interactionView = new InteractionWidget(getContext(), this.adModel, this.config, this);
                View widgetView = this.interactionView.getView();
                if (widgetView != null && widgetView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) widgetView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    this.adView.addView(widgetView);
                    int guideViewId = InteractionViewHelper.addGuideView(this, -1, this.adModel, getContext(), this.adView, this.interactionView);
                    View guideView = this.adView.findViewById(guideViewId);
                    if (guideView != null) {
                        guideView.setTag(8);
                        // The guide view copies backgroundImage's params and so covers the whole
                        // image area.
                        guideView.setLayoutParams(new RelativeLayout.LayoutParams(this.backgroundImage.getLayoutParams()));
                    }
                }
            }
        }
    }

    /**
     * Forwards a triggered gesture as a click on adButton with the gesture's x and y, -999 for all
     * four coordinates and a final argument of 3, only when config is an AdClickHandler.
     */
    @Override
    public void onGestureTrigger(double x, double y) {
        if (this.config != null && (this.config instanceof AdClickHandler)) {
            ((AdClickHandler) this.config).handleClick(this.adButton, -999, -999, -999, -999, x, y, true, 3);
        }
    }
}
