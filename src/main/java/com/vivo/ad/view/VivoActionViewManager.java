/*
 * Builds and manages the interactive call-to-action view on an ad. The view is either an animated
 * button loaded from a downloaded animation file, which handles clicks and slides and can detect
 * shakes, or a plain text button styled from the button settings in the strategy configuration.
 * The constructor picks the path, and any exception while building the animated button falls back
 * to the plain one. Touches and shakes are reported to the click and interaction listeners passed
 * in. setSlideManager, setRenderType and interceptAction change how later touches are handled, so
 * they must be called before the user interacts. The host reads the view through getActionView and
 * drives the animation through pauseAnimation, resumeAnimation and release.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.SplashBtnConfig;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BtnAdTextView;
import com.vivo.mobilead.unified.base.view.splash.ISlideManager;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

import java.util.HashMap;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.ByteArrayStringDecoder;

/**
 * 类名称：vivo 广告互动控件
 */
public class VivoActionViewManager {

    private Context mContext;
    /**
     * Holds the animated or plain button once built. It stays null when the constructor takes
     * neither path, so getActionView can return null.
     */
    private View mActionView;
    private ADItemData mADItemData;
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    private InteractionListener mInteractionListener;
    /**
     * Kept so interceptAction can forward later intercept changes, because the listener only
     * received the flag's value at construction time.
     */
    private ShakeListenerImpl listener;
    /**
     * Starts at -1 until setRenderType is called. The touch handler only checks it against 2 for
     * ads of type 5.
     */
    private int mRenderType = -1;

    private static final String TAG = "VivoActionViewManager";
    private ShakeManager mShakeManager;
    /**
     * Passed as the radius argument when the plain button's rounded background is built.
     */
    private static final float CLICK_BTN_RADIUS = 23.3f;
    private static final String CLICK_BTN_COLOR = ByteArrayStringDecoder.decode(new byte[]{}, 119);
    private static final String DEFAULT_CLICK_FONT_COLOR = StringDecoder.decode(new byte[]{}, 200);
    /**
     * Default text size in dp, used unless the strategy config supplies another size.
     */
    private static final int DEFAULT_CLICK_FONT_SIZE = 18;
    /**
     * Default horizontal padding in dp on each side of the plain button's text.
     */
    private static final int DEFAULT_CLICK_BG_LR = 24;
    /**
     * Default vertical padding in dp above and below the plain button's text.
     */
    private static final int DEFAULT_CLICK_BG_Ud = 16;

    private ISlideManager mSlideManager;
    /**
     * When true, the touch handler passes every event through without acting on it. It is set only
     * through interceptAction.
     */
    private boolean isIntercept;

    public VivoActionViewManager(Context context, ADItemData itemData,
                                 OnADWidgetItemClickListener listener,
                                 InteractionListener interactionListener) {
        mContext = context;
        mADItemData = itemData;
        mOnADWidgetClickListener = listener;
        mInteractionListener = interactionListener;
        // The animated button is used only when the active button is present, usable, and its
        // animation file has already been downloaded. Otherwise only ads of type 2 get a plain
        // button, and all other ads end up with no action view.
        ActiveButton activeButton = itemData.getActiveButton();
        if (activeButton != null && activeButton.isUsable() &&
                MaterialHelper.from().isActionButtonDownload(activeButton.getUrl())) {
            setCustomLottieAnimationView(activeButton, itemData);
        } else {
            if (itemData.getAdType() == 2) {
                createDefaultClickBtn(itemData);
            }
        }
    }

    /**
     * Starts from default styling, then overlays the entry found for the ad's kind under key 2 of
     * the splash button map. When the map or that key is missing, only the button text is set, by
     * setDefaultSplashBtnConfig. The install flag only chooses between installed and uninstalled
     * texts.
     */
    private SplashBtnConfig getSplashBtnConfig(ADItemData itemData, boolean install) {
        HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap =
                StrategyManager.getInstance().getVivoAdConfig().splashBtnMap;
        SplashBtnConfig config = new SplashBtnConfig();
        config.setFontColor(StringDecoder.decode(new byte[]{}, 58));
        config.setFontSize(DEFAULT_CLICK_FONT_SIZE);
        config.setCopyWritingSpacingUd(DEFAULT_CLICK_BG_Ud);
        config.setCopyWritingSpacingLr(DEFAULT_CLICK_BG_LR);

        if (splashBtnMap != null) {
            HashMap<String, SplashBtnConfig> vivoConfigs = splashBtnMap.get(2);
            if (vivoConfigs != null) {
                // Web and rpk ads are checked first, so an ad flagged as both web and appointment
                // follows this branch. The install flag is ignored here, since only the
                // uninstalled text is used.
                if (itemData.isWebAd() || itemData.isRpkAd()) {
                    SplashBtnConfig rpkConfig = vivoConfigs.get(StringDecoder.decode(new byte[]{}, 202));
                    if (rpkConfig != null) {
                        config.setCopyWritingSpacingLr(rpkConfig.getCopyWritingSpacingLr());
                        config.setCopyWritingSpacingUd(rpkConfig.getCopyWritingSpacingUd());
                        config.setFontSize(rpkConfig.getFontSize());
                        config.setFontColor(rpkConfig.getFontColor());
                        // An empty configured text falls back to a fixed string, so the button
                        // never ends up with an empty label from a blank config.
                        if (TextUtils.isEmpty(rpkConfig.getUninstalledText())) {
                            config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 159));
                        } else {
                            config.setSureText(rpkConfig.getUninstalledText());
                        }
                    } else {
                        config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 69));
                    }
                } else {
                    // The checks run in a fixed order: appointment first, then deeplink, then the
                    // app-download default.
                    if (itemData.isAppointmentAd()) {
                        SplashBtnConfig order = vivoConfigs.get(ByteArrayStringDecoder.decode(new byte[]{}, 80));
                        if (order != null) {
                            // Empty texts are filled in on the stored map entry itself, because
                            // get returns a reference. Later lookups therefore see the filled
                            // values too.
                            if (TextUtils.isEmpty(order.getInstalledText())) {
                                order.setInstalledText(StringDecoder.decode(new byte[]{}, 54));
                            }

                            if (TextUtils.isEmpty(order.getUninstalledText())) {
                                order.setUninstalledText(StringDecoder.decode(new byte[]{}, 1));
                            }
                            setDownloadSplashBtnConfig(config, order, install);
                        } else {
                            // With no entry for this kind, the default styling is kept and only a
                            // fixed text is chosen by install state.
                            if (install) {
                                config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 136));
                            } else {
                                config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 57));
                            }
                        }
                    } else if (itemData.isDeeplink()) {
                        SplashBtnConfig deeplink = vivoConfigs.get(StringDecoder.decode(new byte[]{}, 157));
                        if (deeplink != null) {
                            if (TextUtils.isEmpty(deeplink.getInstalledText())) {
                                deeplink.setInstalledText(StringDecoder.decode(new byte[]{}, 135));
                            }

                            if (TextUtils.isEmpty(deeplink.getUninstalledText())) {
                                deeplink.setUninstalledText(ByteArrayStringDecoder.decode(new byte[]{}, 135));
                            }
                            setDownloadSplashBtnConfig(config, deeplink, install);
                        } else {
                            if (install) {
                                config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 18));
                            } else {
                                config.setSureText(StringDecoder.decode(new byte[]{}, 14));
                            }
                        }
                    } else {
                        SplashBtnConfig appDownload = vivoConfigs.get(StringDecoder.decode(new byte[]{}, 116));
                        if (appDownload != null) {
                            if (TextUtils.isEmpty(appDownload.getInstalledText())) {
                                appDownload.setInstalledText(ByteArrayStringDecoder.decode(new byte[]{}, 214));
                            }

                            if (TextUtils.isEmpty(appDownload.getUninstalledText())) {
                                appDownload.setUninstalledText(StringDecoder.decode(new byte[]{}, 151));
                            }
                            setDownloadSplashBtnConfig(config, appDownload, install);
                        } else {
                            if (install) {
                                config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 156));
                            } else {
                                config.setSureText(StringDecoder.decode(new byte[]{}, 178));
                            }

                        }
                    }
                }
            } else {
                // The fallback works out install state again by itself, so the caller's install
                // argument is not used on this path.
                setDefaultSplashBtnConfig(itemData, config);
            }
        } else {
            setDefaultSplashBtnConfig(itemData, config);
        }
        return config;
    }

    /**
     * Builds the animated button, scales its size areas, installs the touch handler, optionally
     * wires shake detection, and positions the view at the bottom of a RelativeLayout parent. Any
     * exception in these steps falls back to createDefaultClickBtn, which replaces mActionView.
     */
    private void setCustomLottieAnimationView(final ActiveButton activeButton,
                                              final ADItemData adItemData) {
        try {
            CustomLottieAnimationView lottieAnimationView =
                    new CustomLottieAnimationView(mContext);
            // Assigned before the setup below, so a later exception still leaves a view here until
            // the fallback overwrites it.
            mActionView = lottieAnimationView;

            lottieAnimationView.setAnimationFromLocal(
                    MaterialHelper.from().getActiveButtonPath(mContext, activeButton.getUrl()),
                    activeButton.getUrl());

            // Type 7 plays its animation once, and every other type loops.
            if (activeButton.getType() == 7) {
                lottieAnimationView.loop(false);
            } else {
                lottieAnimationView.loop(true);
            }

            TextDelegate delegate = new TextDelegate(lottieAnimationView);
            lottieAnimationView.setTextDelegate(delegate);
            // Turns on text caching for the delegate attached to this animation view.
            delegate.setCacheText(true);

            final AreaSize buttonArea = activeButton.getButtonArea();
            final AreaSize clickArea = activeButton.getClickArea();
            final AreaSize slideArea = activeButton.getSlideArea();
            final TriggerThreshold triggerThreshold = activeButton.getTriggerThreshold();

            // Each area and the trigger threshold get the screen scale factor here, before any of
            // their converted values are read by the layout code below or by the touch handler.
            float modules = DensityUtils.getModules(mContext);

            if (buttonArea != null) {
                buttonArea.setModules(modules);
            }

            if (clickArea != null) {
                clickArea.setModules(modules);
            }

            if (slideArea != null) {
                slideArea.setModules(modules);
            }

            if (triggerThreshold != null) {
                triggerThreshold.setModulus(modules);
            }
            lottieAnimationView.setType(activeButton.getType());
            mActionView.setOnTouchListener(new View.OnTouchListener() {
                // Raw screen coordinates of the last ACTION_DOWN. They are compared with ACTION_UP
                // to tell a click from a slide.
                public float startRawX;
                public float startRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the event pass on to other views. Types 5 and 6 never
                    // handle touches here, and type 3 handles them only for ads of type 2.
                    if (activeButton.getType() == 5 || activeButton.getType() == 6) {
                        return false;
                    } else if (activeButton.getType() == 3 && (adItemData.getAdType() != 2)) {
                        return false;
                    }

                    if (isIntercept) {
                        return false;
                    }

                    // For ads of type 5 shown with render type 2, types 7 and 4 also pass touches
                    // through.
                    if (mADItemData.getAdType() == 5) {
                        if (mRenderType == 2 && (activeButton.getType() == 7 || activeButton.getType() == 4)) {
                            return false;
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        // Each gesture starts a fresh coordinate trail, so slide distance is
                        // measured only from this press.
                        if (mSlideManager != null) {
                            mSlideManager.clearCoordinateArray();
                            mSlideManager.addCoordinateArray(new Pair<>(startRawX, startRawY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(rawX, rawY));
                        }

                        // Straight-line travel in raw pixels between press and release. For
                        // example, a press at (100,100) and a release at (110,130) give
                        // sqrt(100+900) ≈ 31.6. That is over 24, so the gesture counts as a slide.
                        double moveDistance = Math.sqrt(Math.pow((rawX - startRawX), 2) + Math.pow((rawY -
                                startRawY), 2));
                        // beyond this finger travel the gesture is a slide, not a click
                        final double BOUND_DISTANCE = 24d;

                        // A slide is consumed even when it is too short or the button is not a
                        // slide type, so it never also counts as a click.
                        if (moveDistance > BOUND_DISTANCE) {
                            if (activeButton.isSlideType()) {
                                if (mSlideManager != null) {
                                    double slideDistance = mSlideManager.getCurrentMaxSlideDistance(activeButton);
                                    if (mSlideManager.isSlideDistanceReached(slideDistance)) {
                                        int direction = -1;
                                        // Types 1 and 2 report direction 1, and every other slide
                                        // type reports -1.
                                        if (activeButton.getType() == 1 || activeButton.getType() == 2) {
                                            direction = 1;
                                        }
                                        if (mInteractionListener != null) {
                                            Analysis analysis = new Analysis()
                                                    .setDirection(direction)
                                                    .setDistance(slideDistance)
                                                    .setRawX((int) event.getRawX())
                                                    .setRawY((int) event.getRawY())
                                                    .setX((int) event.getX())
                                                    .setY((int) event.getY())
                                                    .setNative(v);
                                            mInteractionListener.onSlide(v, analysis);
                                        }
                                    }
                                }
                            }
                            return true;
                        }

                        // A click counts only inside the click area, clipped to the button area's
                        // size. For example, with a click area at x 10 and width 50 inside a
                        // button 40 wide, x must lie between 10 and 40. Touches outside are
                        // consumed without a callback.
                        if (activeButton.allowClick() && clickArea != null && buttonArea != null) {
                            float x = event.getX();
                            float y = event.getY();
                            if (y < clickArea.getConvertedPosY()
                                    || y > buttonArea.getConvertedHeight()
                                    || clickArea.getConvertedHeight() + clickArea.getConvertedPosY() < y
                                    || x < clickArea.getConvertedPosX()
                                    || x > buttonArea.getConvertedWidth()
                                    || clickArea.getConvertedWidth() + clickArea.getConvertedPosX() < x) {
                                return true;
                            }

                            if (mOnADWidgetClickListener != null) {
                                Analysis analysis = new Analysis()
                                        .setRawX((int) event.getRawX())
                                        .setRawY((int) event.getRawY())
                                        .setX((int) event.getX())
                                        .setY((int) event.getY())
                                        .setBtnClick(true)
                                        .setTriggerAction(Constants.TriggerAction.CLICK)
                                        .setNative(v);
                                mOnADWidgetClickListener.onClick(mActionView, analysis);
                            }
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(rawX, rawY));
                        }
                    }
                    // Returning true for every event, including ACTION_DOWN, is what makes Android
                    // deliver the MOVE and UP events of the same gesture to this view.
                    return true;
                }
            });

            // Shake thresholds are copied only when a trigger threshold exists. Otherwise the
            // ShakeManager keeps its own defaults.
            if (activeButton.isShakeType()) {
                mShakeManager = new ShakeManager(mContext);
                mShakeManager.setType(activeButton.getType());

                if (triggerThreshold != null) {
                    mShakeManager.setAngleSamplingInterval(triggerThreshold.getAngleSamplingInterval());
                    mShakeManager.setSpeedSamplingInterval(triggerThreshold.getSpeedSamplingInterval());
                    mShakeManager.setSpeedThreshold(triggerThreshold.getConvertedSpeed());
                    mShakeManager.setAngleThreshold(triggerThreshold.getAngle());
                    mShakeManager.setBackAngleThreshold(triggerThreshold.getAngleBack());
                    mShakeManager.setBackSpeedThreshold(triggerThreshold.getSpeedBack());
                }

                // The current intercept flag is passed by value here, so later changes must go
                // through interceptAction to reach this listener.
                listener = new ShakeListenerImpl(mContext, mShakeManager, lottieAnimationView,
                        mInteractionListener, null, null, isIntercept);

                mShakeManager.setOnShakeListener(listener);
                lottieAnimationView.setShakeManager(mShakeManager);
            }

            // Size and margins come from the button area's converted values. Layout 1 centres the
            // button horizontally, while any other value pins it to the bottom-left. Both cases
            // apply the left and bottom margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)
                    buttonArea.getConvertedWidth(), (int) buttonArea.getConvertedHeight());

            if (activeButton.getLayout() == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

            params.leftMargin = (int) buttonArea.getConvertedPosX();
            params.bottomMargin = (int) buttonArea.getConvertedPosY();

            mActionView.setLayoutParams(params);
            // The ad is marked as using the new active button only after every step above has
            // succeeded.
            adItemData.setNewActiveButton(true);
        } catch (Exception e) {
            createDefaultClickBtn(adItemData);
        }
    }

    /**
     * Sets only the button text, by ad kind and install state, and leaves the styling the caller
     * already put in config. Web and rpk ads skip the install check and always get one fixed text.
     */
    private void setDefaultSplashBtnConfig(ADItemData itemData, SplashBtnConfig config) {
        boolean isInstall = false;
        if (!itemData.isWebAd() && !itemData.isRpkAd()) {
            AppAdInfo appAdInfo = itemData.getNormalAppInfo();
            // A missing app info gives an empty package name rather than null for the install
            // check.
            String packageName = appAdInfo == null ? "" : appAdInfo.getAppPackage();
            isInstall = CommonHelper.isAppInstalled(mContext, packageName);
            if (itemData.isAppointmentAd()) {
                if (isInstall) {
                    config.setSureText(StringDecoder.decode(new byte[]{}, 225));
                } else {
                    config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 200));
                }
            } else if (itemData.isDeeplink()) {
                if (isInstall) {
                    config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 157));
                } else {
                    config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 133));
                }

            } else {
                if (isInstall) {
                    config.setSureText(StringDecoder.decode(new byte[]{}, 18));
                } else {
                    config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 202));
                }
            }
        } else {
            config.setSureText(ByteArrayStringDecoder.decode(new byte[]{}, 207));
        }

    }

    /**
     * Copies styling and both texts from the matched entry, then picks the visible text by install
     * state. It serves all three kinds, not only appointment ads.
     */
    private void setDownloadSplashBtnConfig(SplashBtnConfig config, SplashBtnConfig order, boolean install) {
        config.setCopyWritingSpacingLr(order.getCopyWritingSpacingLr());
        config.setCopyWritingSpacingUd(order.getCopyWritingSpacingUd());
        config.setFontSize(order.getFontSize());
        config.setFontColor(order.getFontColor());
        config.setUninstalledText(order.getUninstalledText());
        config.setInstalledText(order.getInstalledText());
        if (install) {
            config.setSureText(order.getInstalledText());
        } else {
            config.setSureText(order.getUninstalledText());
        }
    }

    /**
     * Builds the plain text button used when no animated button is available. The ad's kind and
     * install state choose the config, which then gives text, color, size and padding. The button
     * sits bottom-centred, 33.3 dp above the parent's bottom. Clicks go straight to the widget
     * click listener.
     */
    public void createDefaultClickBtn(ADItemData mADItemData) {
        boolean isInstall = false;
        // Install state is only checked for app ads, so web and rpk ads are always treated as not
        // installed.
        if (!mADItemData.isWebAd() && !mADItemData.isRpkAd()) {
            AppAdInfo appAdInfo = mADItemData.getNormalAppInfo();
            String packageName = appAdInfo == null ? "" : appAdInfo.getAppPackage();
            isInstall = CommonHelper.isAppInstalled(mContext, packageName);
        }
        final SplashBtnConfig btnConfig = getSplashBtnConfig(mADItemData, isInstall);
        BtnAdTextView clickBtnTextView = new BtnAdTextView(mContext);
        mActionView = clickBtnTextView;
        clickBtnTextView.setTextColor(ColorUtil.parseColor(btnConfig.getFontColor()));
        clickBtnTextView.setGravity(Gravity.CENTER);
        clickBtnTextView.setMaxLines(1);
        // The length filter also applies to text set from code, so the final label, including the
        // suffix appended below, is capped at 14 characters.
        clickBtnTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // A missing or non-positive configured size falls back to 18 dp.
        if (btnConfig.getFontSize() <= 0) {
            clickBtnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            clickBtnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, btnConfig.getFontSize());
        }

        clickBtnTextView.setBackground(DynamicUtil.getDynamicDrawable(mContext,
                CLICK_BTN_RADIUS, StringDecoder.decode(new byte[]{}, 185)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The config gives padding in dp, which is converted to pixels here. The same value is
        // used for left and right, and for top and bottom.
        int lPadding = DensityUtils.dp2px(mContext, btnConfig.getCopyWritingSpacingLr());
        int tbPadding = DensityUtils.dp2px(mContext, btnConfig.getCopyWritingSpacingUd());
        clickBtnTextView.setPadding(lPadding, tbPadding, lPadding, tbPadding);
        params.bottomMargin = DensityUtils.dp2px(mContext, 33.3f);
        clickBtnTextView.setLayoutParams(params);

        String copyText = "";
        // The ad's own install text is only considered for app-download or deeplink ads that are
        // not installed, and only when the ad-config check in AdItemDataUtil accepts the config.
        if (!isInstall && !mADItemData.isWebAd() && !mADItemData.isRpkAd() && !mADItemData.isAppointmentAd()) {
            AdConfig adConfig = mADItemData.getAdConfig();
            if (AdItemDataUtil.isVivo(adConfig)) {
                if (adConfig != null) {
                    copyText = adConfig.getInstallText();
                }
            }
        }

        // With no usable install text from the ad, the text chosen by the config is shown.
        if (TextUtils.isEmpty(copyText)) {
            copyText = btnConfig.getSureText();
        }

        // Text is cut to its first 12 characters before the suffix is added. A 15-character text,
        // for example, keeps characters 0 to 11.
        if (!TextUtils.isEmpty(copyText) && copyText.length() > 12) {
            copyText = copyText.substring(0, 12);
        }
        clickBtnTextView.setText(copyText + StringDecoder.decode(new byte[]{}, 76));
        Drawable right = AssetsTool.getDrawable(mContext, ByteArrayStringDecoder.decode(new byte[]{}, 139));
        if (right != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 6
            // by 10 dp. Without them the arrow would not show.
            right.setBounds(0, 0,
                    DensityUtils.dip2px(mContext, 6),
                    DensityUtils.dip2px(mContext, 10));

            clickBtnTextView.setCompoundDrawables(null,
                    null,
                    right, null);

        }
        clickBtnTextView.setOnADWidgetClickListener(mOnADWidgetClickListener);
    }

    public View getActionView() {
        return mActionView;
    }

    /**
     * Returns the largest angle the shake manager has recorded, or 0 when this button has no shake
     * detection.
     */
    public double getAngel() {
        if (mShakeManager != null) {
            return mShakeManager.getMaxAngle();
        }
        return 0;
    }

    /**
     * Returns the largest slide distance for the current active button, or 0 until a slide manager
     * has been set.
     */
    public double getDistance() {
        if (mSlideManager != null && mADItemData != null && mContext != null) {
            ActiveButton activeButton = mADItemData.getActiveButton();
            return mSlideManager.getCurrentMaxSlideDistance(activeButton);
        }
        return 0;
    }

    /**
     * Returns the largest speed the shake manager has recorded, or 0 when this button has no shake
     * detection.
     */
    public double getSpeed() {
        if (mShakeManager != null) {
            return mShakeManager.getMaxSpeed();
        }
        return 0;
    }

    /**
     * Updates both the touch handler's flag and the shake listener, so touches and shakes are
     * turned off or back on together.
     */
    public void interceptAction(boolean isIntercept) {
        this.isIntercept = isIntercept;
        if (listener != null) {
            listener.setIntercept(isIntercept);
        }
    }

    /**
     * Also returns true when no action view was built, since null is not an instance of the
     * animated view.
     */
    public boolean isDefaultActionView() {
        return !(mActionView instanceof CustomLottieAnimationView);
    }

    /**
     * Has no effect on the plain text button, which has no animation.
     */
    public void pauseAnimation() {
        View actionView = getActionView();
        if (actionView instanceof CustomLottieAnimationView) {
            ((CustomLottieAnimationView) actionView).pauseAnimation();
        }
    }

    /**
     * Frees the animated view's resources. It has no effect for the plain button or when no view
     * was built.
     */
    public void release() {
        View actionView = getActionView();
        if (actionView instanceof CustomLottieAnimationView) {
            ((CustomLottieAnimationView) actionView).release();
        }
    }

    public void resumeAnimation() {
        View actionView = getActionView();
        if (actionView instanceof CustomLottieAnimationView) {
            ((CustomLottieAnimationView) actionView).resumeAnimation();
        }
    }

    /**
     * Only affects touch handling for ads of type 5, where render type 2 makes types 7 and 4 pass
     * touches through.
     */
    public void setRenderType(int renderType) {
        mRenderType = renderType;
    }

    /**
     * Without a slide manager, slides are still consumed but never reported, while clicks keep
     * working.
     */
    public void setSlideManager(ISlideManager slideManager) {
        this.mSlideManager = slideManager;
    }
}
