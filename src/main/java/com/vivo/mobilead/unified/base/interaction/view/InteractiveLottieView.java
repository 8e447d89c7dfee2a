/*
 * Implements a template view node that plays a cached animation in an InteractiveAnimationView and
 * turns taps, swipes and device shakes into ad callbacks on an InteractionClickListener. Template
 * attributes arrive through the setAttribute overloads and fill the fields. onParseValueFinished
 * then packs those fields into an InteractionInfo with an AdGestureConfig, queues a background
 * download of the material URL if the resource cache lacks it, and builds a ShakeManager for shake
 * types. bindInteraction runs after that: it loads the animation from the cache path, installs a
 * touch listener on the animation view, and for click types attaches an InteractionTouchHandler to
 * another view's native view.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdGestureConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPadding;
import com.vivo.ad.model.ExposureState;
import com.vivo.ad.model.InteractionInfo;
import com.vivo.ad.view.InteractiveAnimationView;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.RetryingHttpClient;
import com.vivo.mobilead.unified.base.interaction.InteractionClickListener;
import com.vivo.mobilead.unified.base.interaction.InteractionTouchHandler;
import com.vivo.mobilead.unified.base.vaf.util.VafViewUtils;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.thread.SafeRunnable;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class InteractiveLottieView extends NativeViewBase {

    /**
     * Interaction type code, -1 until an int value arrives for the interact-type attribute. The
     * touch listener compares it directly against 1, 2, 3 and 5, and the isXxxInteract checks test
     * it through InteractionInfo.
     */
    private int mClickType = -1;
    private String mMaterialsUrl;//素材地址
    private InteractiveAnimationView animationView;

    private AdPadding mAdMaterials;
    private InteractionInfo mInteractionInfo;

    private InteractionClickListener mClickListener;
    private InteractionTouchHandler mInteractionProvider;

    /**
     * The shake defaults below are used when the template sets nothing. mStartShakeDelay goes to
     * the gesture config's duration and ShakeManager.setDuration, and mShakeDuration goes to its
     * interval.
     */
    private long mStartShakeDelay = 500L; // 开始晃动的延迟
    private long mShakeDuration = 500L; // 开始晃动的时长
    private float mSensitivity = 10f; // 晃动灵敏度
    private float mShakeBaseDistance = 15f;
    /**
     * Ends up in pixels whichever setter fills it (dp, rp or px). bindInteraction multiplies it by
     * mScaleFactor to get the handler's maximum slide distance.
     */
    private float mShakeFinishedMaxDistance = 10f;
    private ShakeManager mShakePainter;//摇一摇方法

    /**
     * Attribute ids are resolved once in the constructor. The setAttribute overloads compare
     * incoming keys against them, so each id is only meaningful for this VafContext's string
     * loader.
     */
    private int mShakeThresholdAttr;

    private int mInteractTypeAttr;
    private int mMaterialsUrlAttr;
    private int mDelayAttr;
    private int mDurationAttr;
    private int mBaseDistanceAttr;
    private int mSensitivityAttr;
    private int mMaterialsAttr;

    /**
     * Becomes true on the first onParseValueFinished, so each instance queues at most one material
     * download.
     */
    private boolean isNeedLoadMaterial;

    public InteractiveLottieView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        animationView = new InteractiveAnimationView(context.forViewConstruction());
        // Makes the animation view the native view that the framework measures and lays out for
        // this node.
        __mNative = animationView;

        // Each attribute name is turned into an integer id here so that attribute dispatch
        // compares ints rather than strings.
        StringLoader stringLoader = context.getStringLoader();
        mInteractTypeAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 226), false);
        mMaterialsUrlAttr = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 4), false);
        mDelayAttr = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 194), false);
        mDurationAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 214), false);
        mSensitivityAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 125), false);
        mBaseDistanceAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 101), false);
        mShakeThresholdAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 253), false);
        mMaterialsAttr = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 121), false);
    }

    private InteractionInfo getInteractionInfo() {
        return mInteractionInfo;
    }

    private InteractionClickListener getClickListener() {
        return mClickListener;
    }

    private int getClickType() {
        return mClickType;
    }

    private InteractionTouchHandler getInteractionProvider() {
        return mInteractionProvider;
    }

    private AdPadding getMaterialsInfo() {
        return mAdMaterials;
    }

    /**
     * Only these types get a ShakeManager in onParseValueFinished; startShake and stopShake do
     * nothing for other types.
     */
    public boolean isShakeInteract() {
        return InteractionInfo.isThreeOrFourCode(mClickType);
    }

    public boolean isClickInteract() {
        return InteractionInfo.isOneOrTwoCode(mClickType);
    }

    public void pauseAnimation() {
        animationView.pauseAnimation();
    }

    public void release() {
        animationView.release();
    }

    public void resumeAnimation() {
        animationView.resumeAnimation();
    }

    @Override
    public void onParseValueFinished(float heightRatio) {
        // The InteractionInfo is rebuilt from the current fields on every call. Attribute values
        // set afterwards reach mInteractionInfo only if this method runs again.
        super.onParseValueFinished(heightRatio);
        InteractionInfo unionStyle = new InteractionInfo();
        unionStyle.setAdType(mClickType);
        unionStyle.setMaterialId(mMaterialsUrl);
        AdPadding materials = mAdMaterials;
        if (materials != null) {
            // The padding is scaled by the same factor as the view, so the scaled getters used in
            // the tap hit test match the laid-out size.
            materials.setScale(mScaleFactor);
            unionStyle.setSecondaryPart(materials);
        }

        AdGestureConfig gestureConfig = new AdGestureConfig();
        gestureConfig.setScale(mScaleFactor);
        gestureConfig.setBaseDistance(mShakeBaseDistance);
        gestureConfig.setDurationMs(mStartShakeDelay);
        gestureConfig.setSensitivity(mSensitivity);
        gestureConfig.setIntervalMs(mShakeDuration);
        gestureConfig.setMaxDistance(mShakeFinishedMaxDistance);
        unionStyle.setExtraInfo(gestureConfig);
        mInteractionInfo = unionStyle;

        // The flag is set before posting, so a second call cannot queue another download even
        // while the first is still running.
        if (!isNeedLoadMaterial) {
            isNeedLoadMaterial = true;
            ThreadPool.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The task reads the field through the getter when it runs on the pool thread,
                    // so it sees whichever InteractionInfo is current at that moment.
                    InteractionInfo interaction = getInteractionInfo();
                    if (interaction == null) {
                        return;
                    }
                    String materialId = interaction.getMaterialId();
                    boolean available = interaction != null && !TextUtils.isEmpty(materialId);
                    if (available) {
                        // A URL already in the sub-cache is not fetched again. bindInteraction
                        // loads the animation from that same sub-cache path.
                        available = !ResourceCache.getInstance().containsInSubCache(materialId);
                    }
                    if (available) {
                        DownloadRequest request = new DownloadRequest(materialId, null);
                        RetryingHttpClient httpClient = new RetryingHttpClient(request);
                        try {
                            httpClient.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });
        }
        if (isShakeInteract()) {
            // A new ShakeManager is created on each call for shake types. It does not run until
            // startShake is called.
            mShakePainter = new ShakeManager(mContext.forViewConstruction());
            mShakePainter.setDuration(gestureConfig.getDurationMs());
            mShakePainter.setInterval(gestureConfig.getIntervalMs());
            mShakePainter.setDistance(gestureConfig.getScaledBaseDistance());
            mShakePainter.setSensitivity(gestureConfig.getSensitivity());
            mShakePainter.setShakeListener(new ShakeManager.OnShakeListener() {

                @Override
                public void onShake(double shakePower, double rotationAngle) {
                    if (getClickListener() != null) {
                        // The state carries the unscaled base distance, while the ShakeManager
                        // itself was given the scaled distance.
                        ExposureState state = new ExposureState(true, gestureConfig.getSensitivity(),
                                gestureConfig.getBaseDistance(), shakePower, rotationAngle);
                        getClickListener().onShake(InteractiveLottieView.this, state, isAutoDL());
                    }
                }
            });
            animationView.setShakeManager(mShakePainter);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The superclass gets the first chance at every key; only keys it does not handle are
        // checked here.
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            if (key == mInteractTypeAttr) {
                if (Utils.isEL(value)) {
                    // Expression values are deferred to the view cache. The last argument is 0 for
                    // keys that have int setters, 1 for float keys and 2 for the material URL
                    // string.
                    mViewCache.put(this, mInteractTypeAttr, value, 0);
                }
            } else if (key == mMaterialsUrlAttr) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mMaterialsUrlAttr, value, 2);
                } else {
                    mMaterialsUrl = value;
                }
            } else if (key == mDelayAttr) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mDelayAttr, value, 0);
                }
            } else if (key == mDurationAttr) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mDurationAttr, value, 0);
                }

            } else if (key == mSensitivityAttr) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSensitivityAttr, value, 1);
                }
            } else if (key == mBaseDistanceAttr) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mBaseDistanceAttr, value, 1);
                }
            } else {
                // The materials key is parsed into mAdMaterials, yet the method still returns the
                // superclass's false, as it does for any unknown key.
                if (key == mMaterialsAttr) {
                    mAdMaterials = parsePadding(value);
                }
                return isHandled;
            }
            isHandled = true;
        }
        return isHandled;
    }

    private AdPadding parsePadding(String value) {
        // Delegates parsing to VafViewUtils.parseRectParams with this node's context.
        return VafViewUtils.parseRectParams(mContext, value);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Stores literal int values for the interaction type, delay and duration keys once the
        // superclass has declined them.
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            if (key == mInteractTypeAttr) {
                mClickType = value;
            } else if (key == mDelayAttr) {
                mStartShakeDelay = value;
            } else if (key == mDurationAttr) {
                mShakeDuration = value;
            } else {
                return isHandled;
            }
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            if (key == mSensitivityAttr) {
                mSensitivity = value;
            } else if (key == mBaseDistanceAttr) {
                mShakeBaseDistance = value;
            } else if (key == mShakeThresholdAttr) {
                // Here the threshold is given in dp and converted to pixels. The rp and px
                // overloads below set the same field from other units.
                mShakeFinishedMaxDistance = Utils.dp2px(value);
            } else {
                return isHandled;
            }
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean isHandled = super.setRPAttribute(key, value);
        if (!isHandled) {
            if (key == mShakeThresholdAttr) {
                // rp values are converted with the framework's rp2px.
                mShakeFinishedMaxDistance = rp2px(value);
            } else {
                return isHandled;
            }
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean isHandled = super.setPXAttribute(key, value);
        if (!isHandled) {
            if (key == mShakeThresholdAttr) {
                // Pixel values are stored unchanged.
                mShakeFinishedMaxDistance = value;
            } else {
                return isHandled;
            }
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean isHandled = super.setRPAttribute(key, value);
        if (!isHandled) {
            if (key == mShakeThresholdAttr) {
                mShakeFinishedMaxDistance = rp2px(value);
            } else {
                return isHandled;
            }
            isHandled = true;
        }
        return isHandled;
    }

    public void setClickListener(InteractionClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Always returns 0. It does nothing before onParseValueFinished or for non-shake types,
     * because mShakePainter is then null.
     */
    public int startShake() {
        if (mShakePainter != null) {
            mShakePainter.start();
        }
        return 0;
    }

    /**
     * Returns 0 until bindInteraction has created a touch handler, which happens only for click
     * types that were given a view.
     */
    public double getTouchRatio() {
        if (mInteractionProvider != null) {
            return mInteractionProvider.getSlideRatio();
        }
        return 0;
    }

    public int stopShake() {
        if (mShakePainter != null) {
            mShakePainter.stop();
        }
        return 0;
    }

    public String getSource() {
        return mMaterialsUrl;
    }

    public boolean isTouchInteract() {
        return InteractionInfo.isZeroOrFourCode(mClickType);
    }

    public void bindInteraction(final AdItem adItem2, final ViewBase viewBase) {
        // A null ad item leaves the view unbound: no animation and no listeners.
        if (adItem2 == null) {
            return;
        }
        try {
            // Loads from the sub-cache path keyed by the material URL. If this throws, for example
            // because the file is missing, the catch below hides both views.
            animationView.loadAnimation(ResourceCache.getInstance().getSubCachePath(mContext.forViewConstruction(), mMaterialsUrl), mMaterialsUrl);
            animationView.loop(true);
            TextDelegate textDelegate = new TextDelegate(animationView);
            animationView.setTextDelegate(textDelegate);
            // The text delegate is attached with caching enabled, so text it supplies can be
            // reused.
            textDelegate.setCacheText(true);
            animationView.setOnTouchListener(new View.OnTouchListener() {
                // The down position is kept per listener between ACTION_DOWN and ACTION_UP so the
                // up handler can measure the gesture.
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
                    // Returning false lets the event pass on. Type 5 never reacts here, and type 3
                    // reacts only when the ad type is 2.
                    if (getClickType() == 5) {
                        return false;
                    } else if (getClickType() == 3 && adItem2.getAdType() != 2) {
                        return false;
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = event.getRawX();
                            downY = event.getRawY();
                            if (getInteractionProvider() != null) {
                                // Each new press clears the handler's recorded track, so the slide
                                // ratio reflects only the current gesture.
                                getInteractionProvider().reset();
                                getInteractionProvider().addPoint(new Pair<>(downX, downY));
                            }
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            float upX = event.getRawX();
                            float upY = event.getRawY();
                            if (getInteractionProvider() != null) {
                                getInteractionProvider().addPoint(new Pair<>(upX, upY));
                            }
                            // This is the straight-line distance in raw screen pixels. Down
                            // (100,100) and up (110,120) give sqrt(100+400)≈22.4, which counts as
                            // a tap; up at (120,120) gives sqrt(800)≈28.3, which counts as a
                            // swipe.
                            double swipeDistance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                            if (swipeDistance > 24) {
                                // Swipes count only for click types; otherwise the event is
                                // consumed with no callback.
                                if (!isClickInteract()) {
                                    return true;
                                }
                                // 滑动
                                if (getInteractionProvider() != null) {
                                    double swipeRatio = getInteractionProvider().getSlideRatio();
                                    // The handler decides whether the slide ratio is large enough.
                                    // A swipe that falls short drops through to the final return
                                    // true without a callback.
                                    boolean reachedEffectiveDistance = getInteractionProvider().isSlideValid(swipeRatio);
                                    if (reachedEffectiveDistance) {
                                        // triggeredFrom is 1 for types 1 and 2 and -1 for any
                                        // other type.
                                        int triggeredFrom = getClickType() == 1 || getClickType() == 2 ? 1 : -1;
                                        if (getClickListener() != null) {
                                            getClickListener().onSlide(InteractiveLottieView.this, isAutoDL(), VafViewUtils.getActionValue(InteractiveLottieView.this), triggeredFrom, swipeRatio,
                                                    (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                        }
                                        return true;
                                    }
                                }
                            } else {
                                // 点击
                                if (!isTouchInteract()) {
                                    return true;
                                }
                                // 只响应素材区域内的点击
                                if (getMaterialsInfo() != null) {
                                    float x = event.getX();
                                    float y = event.getY();
                                    if (y < getMaterialsInfo().getScaledRight() || y > getComMeasuredHeight()
                                            || y > getMaterialsInfo().getScaledLeft() + getMaterialsInfo().getScaledRight()
                                            || x < getMaterialsInfo().getScaledTop() || x > getComMeasuredWidth()
                                            || x > getMaterialsInfo().getScaledBottom() + getMaterialsInfo().getScaledTop()) {
                                        return true;
                                    }
                                }

                                if (getClickListener() != null) {
                                    // Both raw screen coordinates and view-local coordinates of
                                    // the up event are reported.
                                    getClickListener().onClick(InteractiveLottieView.this, isAutoDL(), VafViewUtils.getActionValue(InteractiveLottieView.this),
                                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // Each move adds a point to the handler's track, which getSlideRatio
                            // later evaluates.
                            float x = event.getRawX();
                            float y = event.getRawY();
                            if (getInteractionProvider() != null) {
                                getInteractionProvider().addPoint(new Pair<>(x, y));
                            }
                        }
                    }
                    // Every event that reaches this branch is consumed.
                    return true;
                }
            });

            // 仅滑动交互时设置触摸处理
            if (isClickInteract()) {
                // The handler goes onto the given view's native view, not onto the animation.
                // Without a view, this node gets visibility code 2.
                if (viewBase != null) {
                    android.view.View contentView = viewBase.getNativeView();
                    InteractionTouchHandler interaction = new InteractionTouchHandler(this,
                            contentView, adItem2);
                    interaction.setAutoDownload(isAutoDL());
                    interaction.setActionValue(VafViewUtils.getActionValue(this));
                    interaction.setClickType(mClickType);
                    // 最大距离
                    InteractionInfo unionStyle = getInteractionInfo();
                    if (unionStyle != null) {
                        AdGestureConfig ext = unionStyle.getExtraInfo();
                        if (ext != null) {
                            // For example, a threshold of 10 px with mScaleFactor 1.5 gives the
                            // handler a maximum distance of 15.
                            interaction.setMaxDistance(ext.getMaxDistance() * mScaleFactor);
                        }
                    }
                    if (contentView != null) {
                        contentView.setOnTouchListener(interaction);
                    }
                    interaction.setClickListener(mClickListener);
                    // Storing the handler lets getTouchRatio and the animation's touch listener
                    // share its recorded track.
                    mInteractionProvider = interaction;

                } else {
                    setVisibility(2);
                }
            }
            // For non-click types the given view gets visibility code 2, the same code the failure
            // path uses.
            if (!isClickInteract() && viewBase != null) {
                viewBase.setVisibility(2);
            }
            // Marked skippable only when binding finished without an exception.
            adItem2.setSkippable(true);
        } catch (Exception e) {
            // Any exception during binding sets visibility code 2 on both the given view and this
            // node.
            if (viewBase != null) {
                viewBase.setVisibility(2);
            }
            setVisibility(2);
        }

    }

    /**
     * Factory the framework calls to create this node; each build returns a new instance.
     */
    public static class InteractiveLottieViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new InteractiveLottieView(context, viewCache);
        }
    }
}
