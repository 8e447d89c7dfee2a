/*
 * Base for a dialog that shows one ad inside a fixed-width vertical column, with close controls
 * and, when AdUtils.shouldShowTag allows it, a side strip of two labels that open a feedback
 * SubDialog. The constructor sets up the window and then builds views in a fixed order. initViews
 * creates the root layout, the column, the top close icon, the subclass's ad content and the
 * bottom close button; initContentView runs next; loadAdView then builds or updates the AdView
 * inside adView. Later, setState switches which close control is shown and moves the tag strip,
 * and setPositionListener makes the dialog report adView's bounds once shown.
 */
package com.vivo.ad.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdView;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemAppInfo;
import com.vivo.ad.view.AdConfig;
import com.vivo.ad.view.AdContentView;
import com.vivo.ad.view.SubDialog;
import com.vivo.mobilead.listener.WeakOnShowListener;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

import shield.codec.strings.runtime.decoder.StringDecoder;
import shield.codec.strings.runtime.decoder.StringDecoder2;

public abstract class AbstractAdDialog extends Dialog implements DialogInterface.OnShowListener {

    /**
     * Receives the dialog plus the x, y, width and height of adView, as read through ViewUtils
     * when the dialog is shown.
     */
    public interface PositionListener {
        void onPosition(DialogInterface dialogInterface, int x, int y, int width, int height);
    }

    public RelativeLayout rootLayout;

    public LinearLayout container;
    public AdContentView adView;
    public TextView messageView;
    public TextView detailView;
    public TextView priceView;
    public TextView actionView;
    public TextView noticeView;
    public Button closeButton;

    public AdView adLayout;

    /**
     * Layout state for the close controls: updateCloseButton handles 0 and 1 and leaves the views
     * unchanged for any other value.
     */
    private int state = 0;

    /**
     * True when the feedback dialog was opened from the dislike label and false when opened from
     * the close label; passed to SubDialog.setSelected.
     */
    public boolean dislikeSelected = false;

    private LinearLayout tagContainer;

    public AdItemAppInfo adInfo;

    public AbstractAdDialog.PositionListener positionListener;
    public String posId;

    public AdConfig config;

    public int type;

    private Button closeIcon;

    private FrameLayout closeContainer;

    public AdItem adModel;

    public AdMaterial subDialogListener;

    /**
     * Passed to the AdView builder in loadAdView. The constructor's own loadAdView call runs
     * before any setter can fill these, so values set later reach the AdView only through a later
     * loadAdView call.
     */
    private DialogInterface.OnShowListener showListener;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Tag strip top margins in dp: 20 for layouts that show the bottom close button, 45 for
     * landscape state 0, where the top close icon is shown instead.
     */
    private float collapsedTopMargin = 20f;

    private float expandedTopMargin = 45f;

    public AbstractAdDialog(Context context, AdItem adModel, AdItemAppInfo adInfo,
            AdMaterial subDialogListener, String posId, AdConfig config, int type) {
        // requestWindowFeature must run before any content is set on the window, so it comes
        // before the init calls. Subclass overrides of initAdContent and initContentView are
        // called from this constructor, before the subclass's own fields are initialized.
        super(context, android.R.style.Theme_Dialog);

        this.type = type;
        this.adModel = adModel;
        this.posId = posId;
        this.adInfo = adInfo;
        this.subDialogListener = subDialogListener;
        this.config = config;
        setCanceledOnTouchOutside(false);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Order matters: initViews creates the column and the subclass content, and loadAdView
        // then adds the built AdView into adView, which must already exist.
        initViews();
        initContentView();
        loadAdView(adModel, context);
    }

    /**
     * Runs on show only after setPositionListener has registered a show listener. Both arrays must
     * hold at least two entries, or nothing is reported.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (positionListener != null && adView != null) {
            int[] location = ViewUtils.getLocation(adView);
            int[] size = ViewUtils.getSize(adView);
            if (location != null && location.length > 1 && size != null && size.length > 1) {
                positionListener.onPosition(dialog, location[0], location[1],
                        size[0],
                        size[1]);
            }
        }
    }

    /**
     * Opens the feedback dialog and forwards its show and dismiss events to onSubDialogVisible;
     * dislikeSelected sets which choice starts selected.
     */
    private void showSubDialog() {
        SubDialog subDialog = new SubDialog(getContext(), adModel, posId);
        subDialog.setListener(new SubDialog.SubDialogListener() {
            @Override
            public void dismiss() {
                onSubDialogVisible(false);
            }

            @Override
            public void onShow() {
                onSubDialogVisible(true);
            }
        });
        subDialog.setSelected(dislikeSelected);
        subDialog.show();
    }


    private void initViews() {
        rootLayout = new RelativeLayout(getContext());
        // The column is 266.67dp wide and as tall as its content.
        int width = DensityUtils.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // With the tag strip shown, the column is laid out RIGHT_OF the strip, whose id
        // buildTagLayout has already set.
        if (AdUtils.shouldShowTag(adModel)) {
            View view = buildTagLayout();
            params.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.RIGHT_OF, view.getId());
        }
        rootLayout.addView(container, params);
        // Children join the column in call order: the top close icon first, then whatever
        // initAdContent adds, then the bottom close button.
        initCloseIcon();
        initAdContent();
        initCloseButton();
    }

    /**
     * Builds the 16dp-wide vertical tag strip at the root's top-left, with the close label above
     * the dislike label and a 4dp gap between them. It adds the strip to rootLayout itself.
     */
    private View buildTagLayout() {
        float tagDefaultTopMargin = 20;

        int tagTopMargin = DensityUtils.dp2px(getContext(), tagDefaultTopMargin);
        // Landscape uses a 10dp top margin instead of 20dp.
        if (Configuration.ORIENTATION_LANDSCAPE == DensityUtils.getOrientation(getContext())) {
            tagTopMargin = DensityUtils.dp2px(getContext(), 10);
        }
        tagContainer = new LinearLayout(getContext());
        tagContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams tagParams =
                new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParams.topMargin = tagTopMargin;
        tagContainer.setLayoutParams(tagParams);
        tagContainer.setId(IdGenerator.generateId());

        float radius = DensityUtils.dp2px(getContext(), 3);
        // GradientDrawable radii come in x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. With a 3dp radius, only the two left corners are rounded and the
        // right edge stays square.
        float[] corners = new float[] {
                radius, radius, 0, 0, 0, 0, radius, radius
        };


        TextView closeTv = new TextView(getContext());
        closeTv.setText(StringDecoder2.decode(new byte[]{}, 198));
        closeTv.setId(IdGenerator.generateId());
        closeTv.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 66)));
        closeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        int tvPadding = DensityUtils.dp2px(getContext(), 3);
        closeTv.setPadding(tvPadding, tvPadding, tvPadding, tvPadding);
        closeTv.setBackground(createRoundDrawable(
                Color.parseColor(StringDecoder.decode(new byte[]{}, 162)), corners));
        LinearLayout.LayoutParams tvParams =
                new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);


        TextView dislikeTv = new TextView(getContext());
        dislikeTv.setText(StringDecoder2.decode(new byte[]{}, 54));
        dislikeTv.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 96)));
        dislikeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        dislikeTv.setPadding(tvPadding, tvPadding, tvPadding, DensityUtils.dp2px(getContext(), 3));
        dislikeTv.setBackground(createRoundDrawable(
                Color.parseColor(StringDecoder.decode(new byte[]{}, 232)), corners));

        LinearLayout.LayoutParams dislikeTvParams =
                new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        dislikeTvParams.topMargin = DensityUtils.dp2px(getContext(), 4);

        tagContainer.addView(closeTv, tvParams);
        tagContainer.addView(dislikeTv, dislikeTvParams);

        rootLayout.addView(tagContainer);
        // Both labels report a dislike and open the same SubDialog; they differ only in the
        // dislikeSelected value the SubDialog receives.
        dislikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeSelected = true;
                ReportUtil.reportDislike(AbstractAdDialog.this.adModel, posId);
                showSubDialog();
            }
        });
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeSelected = false;
                ReportUtil.reportDislike(AbstractAdDialog.this.adModel, posId);
                showSubDialog();
            }
        });
        return tagContainer;
    }

    public abstract void initAdContent();

    public abstract void initContentView();

    /**
     * Adds a 33dp square button, centered below the ad content with a 27dp gap; clicking it
     * dismisses the dialog.
     */
    public void initCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(
                CipherUtil.getDrawable(getContext(), StringDecoder2.decode(new byte[]{}, 167)));
        int width = DensityUtils.dp2px(getContext(), 33f);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(width, width);
        params.topMargin = DensityUtils.dp2px(getContext(), 27f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        closeButton.setLayoutParams(params);
        container.addView(closeButton);
        // dismissClickListener is already set here, because field initializers run before the
        // constructor body even though this field is declared further down.
        closeButton.setOnClickListener(dismissClickListener);
    }

    /**
     * Adds a 25dp square frame at the right of the column's top, holding a 15.33dp icon centered
     * vertically against its right edge.
     */
    public void initCloseIcon() {
        float imageWidth = 15.33f;
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), imageWidth),
                        DensityUtils.dp2px(getContext(), imageWidth));

        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        closeIcon = new Button(getContext());
        // The icon is not clickable, so taps on it reach closeContainer, which carries the dismiss
        // listener.
        closeIcon.setClickable(false);
        closeIcon.setBackgroundDrawable(
                CipherUtil.getDrawable(getContext(), StringDecoder.decode(new byte[] {}, 37)));
        closeIcon.setLayoutParams(params);

        float containWidth = 25f;
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), containWidth),
                DensityUtils.dp2px(getContext(), containWidth));
        contentParams.gravity = Gravity.RIGHT;

        closeContainer = new FrameLayout(getContext());
        closeContainer.setLayoutParams(contentParams);
        closeContainer.addView(closeIcon);

        container.addView(closeContainer);
        closeContainer.setOnClickListener(dismissClickListener);
    }

    /**
     * Rebuilds the bottom button's params on each call. In state 0, portrait shows the bottom
     * button with a 27dp gap and a 20dp tag margin. Landscape hides that button and shows the top
     * icon with a 45dp tag margin. State 1 always shows the bottom button, with a 27dp gap in
     * portrait or 13dp in landscape, and a 20dp tag margin.
     */
    public void updateCloseButton() {
        int width = DensityUtils.dp2px(getContext(), 33f);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(width, width);
        int orientation = DensityUtils.getOrientation(getContext());

        if (state == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.topMargin = DensityUtils.dp2px(getContext(), 27);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                closeButton.setLayoutParams(params);
                closeButton.setVisibility(View.VISIBLE);
                closeContainer.setVisibility(View.GONE);
                setTagTopMargin(collapsedTopMargin);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                setTagTopMargin(expandedTopMargin);
            }
        } else if (state == 1) {
            closeButton.setVisibility(View.VISIBLE);
            closeContainer.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                params.topMargin = DensityUtils.dp2px(getContext(), 13f);
            }
            params.gravity = Gravity.CENTER_HORIZONTAL;
            closeButton.setLayoutParams(params);
            setTagTopMargin(collapsedTopMargin);
        }
    }

    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AbstractAdDialog.this.dismiss();
        }
    };

    /**
     * The first call builds the AdView and places it at the right of adView. Later calls hand a
     * fresh builder to update the existing one, so the AdView is added only once.
     */
    public void loadAdView(AdItem adModel, Context context) {
        AdView.AdViewBuilder adViewBuilder =
                new AdView.AdViewBuilder(context, adModel, posId);
        adViewBuilder.setShowListener(showListener);
        adViewBuilder.setDismissListener(dismissListener);
        if (adLayout == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            adLayout = adViewBuilder.build();
            adLayout.setId(IdGenerator.generateId());
            adView.addView(adLayout, params);
        } else {
            adLayout.update(adViewBuilder);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Applies the close-control layout for the new state straight away.
     */
    public void setState(int state) {
        this.state = state;
        updateCloseButton();
    }

    /**
     * Also sets a WeakOnShowListener built from this dialog as the Dialog's show listener,
     * replacing any set earlier through setOnShowListener, so that onShow reports the position.
     */
    public void setPositionListener(AbstractAdDialog.PositionListener positionListener) {
        this.positionListener = positionListener;
        this.setOnShowListener(new WeakOnShowListener<>(this));
    }

    public Drawable createRoundDrawable(int color, float[] corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(corners);
        return drawable;
    }

    /**
     * Does nothing when the tag strip is not shown or not yet built. The cast holds because
     * buildTagLayout gave the strip RelativeLayout params. For example, 45 becomes dp2px(45)
     * pixels of top margin.
     */
    public void setTagTopMargin(float dp) {
        if (!AdUtils.shouldShowTag(adModel)) {
            return;
        }
        if (tagContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagContainer.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), dp);
            tagContainer.setLayoutParams(layoutParams);
        }
    }


    /**
     * Empty hooks for subclasses; onSubDialogVisible gets true when the SubDialog shows and false
     * when it is dismissed.
     */
    public void onSubDialogVisible(boolean visible) {}

    public void onSubDialogChanged(boolean changed) {}

    /**
     * Static access to the private showSubDialog, which opens it with the current dislikeSelected
     * value.
     */
    public static void triggerShowSubDialog(AbstractAdDialog dialog) {
        dialog.showSubDialog();
    }
}
