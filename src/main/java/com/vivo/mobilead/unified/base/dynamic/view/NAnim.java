/*
 * Turns a Lottie animation view into an interactive ad action button that reacts to taps, slides
 * and shakes. Template attributes arrive through the setAttribute, setPXAttribute and
 * setRPAttribute overloads and fill the fields. onParseValueFinished then builds an ActiveButton
 * with its TriggerThreshold, starts a one-time background style fetch, and creates a ShakeManager
 * for shake types. setAnimationRes must run after that: it loads the local animation and wires the
 * shake, touch and slide handlers that report to the DynamicInteractionListener. Call
 * setInteractionListener first, because setAnimationRes hands the listener to the shake and slide
 * handlers it creates.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.CustomLottieAnimationView;
import com.vivo.ad.view.ShakeListenerImpl;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.ActiveButtonStyleRequest;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicSlideManager;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import decoder.core.core.strings.strings.StringDecoder;
import decoder.core.core.strings.strings.ByteArrayStringDecoder;

public class NAnim extends NativeViewBase {

    public static final String TAG = null;
    /**
     * Stays -1 until the template supplies a type through the int setAttribute overload; every
     * type check below reads this value.
     */
    private int mAnimType = -1;
    /**
     * Sampling intervals and thresholds keep these defaults unless the template overrides them;
     * onParseValueFinished copies them into the TriggerThreshold.
     */
    private long mAngleSamplingInterval = 500L;
    private long mSpeedSamplingInterval = 500L;
    private float mSpeedThreshold = 10;
    private float mAngleThreshold = 15;
    /**
     * Slide distance before scaling. The px, rp and dp setters store it already converted to
     * pixels, and setAnimationRes multiplies it by mScaleFactor.
     */
    private float mDistance = 10;
    private float mAngleBack = 5;
    private float mSpeedBack = 5;
    private String mUrl;
    private AreaSize mClickZone;
    private ActiveButton mActiveButton;
    private DynamicSlideManager mSlideManager;
    private ShakeManager mShakeManager;
    private CustomLottieAnimationView mAnimationView;

    /**
     * Guards the style fetch in onParseValueFinished so it is queued at most once per instance,
     * even if parsing finishes again.
     */
    private boolean mDownloaded;
    private DynamicInteractionListener mInteractionListener;

    // vaf
    private int mAnimTypeId;
    /**
     * Attribute ids resolved once in the constructor; each setter compares its key against these.
     */
    private int mUrlId;
    private int mAngleSamplingIntervalId;
    private int mSpeedSamplingIntervalId;
    private int mSpeedThresholdId;
    private int mAngleThresholdId;
    private int mDistanceId;
    private int mClickZoneId;
    private int mAngleBackId;
    private int mSpeedBackId;

    /**
     * Kept even when null, because setAnimationRes assigns it before its null check.
     */
    private ADItemData mADItemData;
    public NAnim(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mAnimationView = new CustomLottieAnimationView(context.forViewConstruction());
        // Registering the Lottie view as the native view lets the base class lay it out and draw
        // it.
        __mNative = mAnimationView;
        StringLoader stringLoader = context.getStringLoader();
        // Each attribute name becomes an int id through the context's StringLoader, so the setters
        // can compare plain ints.
        mAnimTypeId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 254), false);
        mUrlId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 184), false);
        mAngleSamplingIntervalId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 151), false);
        mSpeedSamplingIntervalId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 29), false);
        mSpeedThresholdId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 192), false);
        mAngleThresholdId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 23), false);
        mDistanceId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 117), false);
        mClickZoneId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 212), false);
        mAngleBackId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 104), false);
        mSpeedBackId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 134), false);
    }

    private int getAnimType() {
        return mAnimType;
    }

    private AreaSize toAreaZone(String url) {
        return DynamicStyleUtil.toAreaSize(mContext, url);
    }

    public boolean allowClick() {
        return ActiveButton.allowClick(mAnimType);
    }

    /**
     * Returns 0 unless this is a shake type and onParseValueFinished has run; the float maximum is
     * truncated to an int.
     */
    public int getMaxAngle() {
        if (mShakeManager != null) {
            return (int) mShakeManager.getMaxAngle();
        }
        return 0;
    }

    /**
     * Stays 0 until setAnimationRes has created a slide manager, which only happens for slide
     * types with a dislike button.
     */
    public double getMaxSlideDistance() {
        if (mSlideManager != null) {
            return mSlideManager.getCurrentMaxSlideDistance();
        }
        return 0;
    }

    public int getMaxSpeed() {
        if (mShakeManager != null) {
            return (int) mShakeManager.getMaxSpeed();
        }
        return 0;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isHandType() {
        return ActiveButton.isHandType(mAnimType);
    }

    public boolean isShakeType() {
        return ActiveButton.isShakeType(mAnimType);
    }

    public boolean isSlideType() {
        return ActiveButton.isSlideType(mAnimType);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // A new ActiveButton is built on every parse from the fields the setters filled, and it
        // replaces mActiveButton.
        final ActiveButton activeButton = new ActiveButton();
        activeButton.setType(mAnimType);
        activeButton.setUrl(mUrl);
        if (mClickZone != null) {
            // Scales the parsed zone by the template scale factor so its converted coordinates
            // match the measured view.
            mClickZone.setModules(mScaleFactor);
            activeButton.setClickArea(mClickZone);
        }
        // The threshold carries the scale factor as its modulus; the shake speed is read back
        // later through getConvertedSpeed.
        TriggerThreshold threshold = new TriggerThreshold();
        threshold.setModulus(mScaleFactor);
        threshold.setAngle(mAngleThreshold);
        threshold.setAngleSamplingInterval(mAngleSamplingInterval);
        threshold.setSpeed(mSpeedThreshold);
        threshold.setSpeedSamplingInterval(mSpeedSamplingInterval);
        threshold.setDistance(mDistance);
        threshold.setAngleBack(mAngleBack);
        threshold.setSpeedBack(mSpeedBack);
        activeButton.setTriggerThreshold(threshold);
        mActiveButton = activeButton;

        if (!mDownloaded) {
            mDownloaded = true;
            WorkerThread.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads the field when the task runs, not when it was queued, so it sees the
                    // latest ActiveButton.
                    ActiveButton activeButton = mActiveButton;
                    if (activeButton == null) {
                        return;
                    }
                    String url = activeButton.getUrl();
                    // Starts as true so that an empty URL skips the network request.
                    boolean isDownload = true;
                    if (activeButton != null && !TextUtils.isEmpty(url)) {
                        isDownload = MaterialHelper.from().isActionButtonDownload(url);
                    }

                    // The style is requested only when MaterialHelper reports that the URL's
                    // material is not yet downloaded.
                    if (!isDownload) {
                        //加载样式
                        ActiveButtonStyleRequest styleRequest = new ActiveButtonStyleRequest(url, null);
                        AdHttpExecutor executor = new AdHttpExecutor(styleRequest);

                        // A DataLoadError is caught here, so a failed request never leaves the
                        // worker task.
                        try {
                            executor.doRequest();
                        } catch (DataLoadError e) {
                        }
                    }

                }
            });
        }
        mAnimationView.setType(activeButton.getType());
        // Only shake types get a ShakeManager. For other types it stays null, and getMaxAngle and
        // getMaxSpeed return 0.
        if (isShakeType()) {
            mShakeManager = new ShakeManager(mContext.forViewConstruction());
            mShakeManager.setAngleSamplingInterval(threshold.getAngleSamplingInterval());
            mShakeManager.setSpeedSamplingInterval(threshold.getSpeedSamplingInterval());
            mShakeManager.setSpeedThreshold(threshold.getConvertedSpeed());
            mShakeManager.setAngleThreshold(threshold.getAngle());
            mShakeManager.setBackAngleThreshold(threshold.getAngleBack());
            mShakeManager.setBackSpeedThreshold(threshold.getSpeedBack());
            mAnimationView.setShakeManager(mShakeManager);
        }
    }

    public void pauseAnimation() {
        mAnimationView.pauseAnimation();
    }

    public void release() {
        mAnimationView.release();
    }

    public void resumeAnimation() {
        mAnimationView.resumeAnimation();
    }

    /**
     * Reads mUrl, mActiveButton and mShakeManager, so it depends on onParseValueFinished having
     * run. Any exception hides both this view and the dislike button.
     */
    public void setAnimationRes(ADItemData adItemData, ViewBase dislikeButton) {
        try {
            mADItemData = adItemData;
            if (adItemData == null) {
                return;
            }
            // Plays the animation from the local path MaterialHelper resolves for mUrl, so the
            // material must already be on disk.
            mAnimationView.setAnimationFromLocal(MaterialHelper.from()
                    .getActiveButtonPath(mContext.forViewConstruction(), mUrl), mUrl);

            // Type 7 plays once; any other type, or no ActiveButton yet, loops.
            if (mActiveButton != null && mActiveButton.getType() == 7) {
                mAnimationView.loop(false);
            } else {
                mAnimationView.loop(true);
            }
            // The shake listener receives mInteractionListener as it is now; a listener set later
            // does not reach it.
            if (mShakeManager != null) {
                mShakeManager.setOnShakeListener(
                        new ShakeListenerImpl(mContext.forViewConstruction(), mShakeManager, mAnimationView, null, this, mInteractionListener, false));
            }
            TextDelegate textDelegate = new TextDelegate(mAnimationView);
            mAnimationView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            mAnimationView.setOnTouchListener(new View.OnTouchListener() {
                // Held in the listener between events, so ACTION_UP measures from the last
                // ACTION_DOWN.
                float startRawX;
                float startRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5 never handles touches here, and type 3 does so only when the ad type
                    // is 2. Returning false leaves the event unconsumed.
                    if (getAnimType() == 5 || (getAnimType() == 3
                            && adItemData.getAdType() != 2)) {
                        return false;
                    }

                    // Each new press clears the slide manager's trail and starts it at the press
                    // point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.clearCoordinateArray();
                            mSlideManager.addCoordinateArray(new Pair<>(startRawX, startRawY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float endRawX = event.getRawX();
                        float endRawY = event.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(endRawX, endRawY));
                        }
                        // Straight-line distance in screen pixels between press and release.
                        // Example: down (100,100), up (115,120) gives sqrt(225+400)=25, above 24,
                        // so the gesture counts as a slide.
                        double distance =
                                Math.sqrt(Math.pow(endRawX - startRawX, 2) + Math.pow(endRawY - startRawY, 2));
                        double slideThreshold = 24;
                        if (distance > slideThreshold) {
                            // A long drag on a non-slide type is consumed with no callback.
                            if (!isSlideType()) {
                                return true;
                            }
                            if (mSlideManager != null) {
                                double damageDistance = mSlideManager.getCurrentMaxSlideDistance();
                                // If the slide manager's current maximum does not reach its
                                // threshold, control falls through to the final return true and
                                // the gesture is consumed silently.
                                if (mSlideManager.isSlideDistanceReached(damageDistance)) {
                                    int angle = -1;
                                    // Types 1 and 2 report angle 1; every other slide type reports
                                    // -1.
                                    if (getAnimType() == 1 || getAnimType() == 2) {
                                        angle = 1;
                                    }
                                    if (mInteractionListener != null) {
                                        mInteractionListener.onSlide(NAnim.this, isAutoDL(),
                                                DynamicStyleUtil.getClickArea(NAnim.this), angle,
                                                damageDistance, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                    }

                                    return true;
                                }
                            }
                        } else {
                            // A short tap is dropped silently when ActiveButton.allowClick rejects
                            // the type.
                            if (!allowClick()) {
                                return true;
                            }

                            if (mClickZone != null) {
                                float x = event.getX();
                                float y = event.getY();

                                // Uses view-local coordinates. A tap is rejected if it lies
                                // outside the zone rectangle or beyond the measured size. Example:
                                // zone posX 10, width 50, tap x 70 exceeds 60, so it is consumed
                                // with no click.
                                if (y < mClickZone.getConvertedPosY() || y > getComMeasuredHeight()
                                        || y > (mClickZone.getConvertedHeight()
                                        + mClickZone.getConvertedPosY()) || x < mClickZone.getConvertedPosX()
                                        || x > getComMeasuredWidth() || x > (mClickZone.getConvertedWidth()
                                        + mClickZone.getConvertedPosX())) {
                                    return true;
                                }
                            }

                            if (mInteractionListener != null) {
                                // The callback gets both screen and view-local coordinates, plus
                                // the click area computed by DynamicStyleUtil.
                                mInteractionListener.onClick(NAnim.this, isAutoDL(),
                                        DynamicStyleUtil.getClickArea(NAnim.this), (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }

                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Despite their names, these hold raw screen coordinates that extend the
                        // slide trail.
                        float curComMeasuredWidth = event.getRawX();
                        float curComMeasuredHeight = event.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(curComMeasuredWidth, curComMeasuredHeight));
                        }

                    }

                    // Every action not returned earlier is consumed here, including ACTION_CANCEL.
                    return true;
                }
            });
            // A slide type needs the dislike button, whose native view gets the slide manager as
            // its touch listener. Without it, this view is hidden instead.
            if (isSlideType()) {
                if (dislikeButton != null) {
                    View nativeView = dislikeButton.getNativeView();
                    DynamicSlideManager slideManager = new DynamicSlideManager(NAnim.this, nativeView, adItemData);
                    slideManager.setAutoDownload(isAutoDL());
                    slideManager.setClickArea(DynamicStyleUtil.getClickArea(NAnim.this));
                    slideManager.setType(mAnimType);
                    if (mActiveButton != null) {
                        TriggerThreshold triggerThreshold = mActiveButton.getTriggerThreshold();
                        if (triggerThreshold != null) {
                            // The threshold is scaled like the rest of the template. Example:
                            // distance 10 with scale factor 1.5 gives 15.
                            slideManager.setDistanceThreshold(triggerThreshold.getDistance() * mScaleFactor);
                        }
                    }
                    if (nativeView != null) {
                        nativeView.setOnTouchListener(slideManager);
                    }
                    slideManager.setInteractionListener(mInteractionListener);

                    // Assigned last, so the touch listener above only feeds a fully configured
                    // manager.
                    mSlideManager = slideManager;
                } else {
                    setVisibility(2);
                }
            }

            // Any type other than slide hides the dislike button.
            if (!isSlideType()) {
                if (dislikeButton != null) {
                    dislikeButton.setVisibility(2);
                }
            }
            // Reached only when every step above succeeds; the catch block skips it.
            adItemData.setNewActiveButton(true);
        } catch (Exception e) {
            if (dislikeButton != null) {
                dislikeButton.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Keys the base class handles are left alone; only unhandled keys are checked against this
        // view's ids.
        boolean done = super.setAttribute(key, value);
        if (!done) {
            if (key == mAnimTypeId) {
                if (Utils.isEL(value)) {
                    // An expression value is handed to the view cache with a type code for later
                    // binding. A literal string is marked handled without changing the field;
                    // numeric values arrive through the int and float overloads.
                    mViewCache.put(this, mAnimTypeId, value, 0);
                }
                done = true;
            } else if (key == mUrlId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mUrlId, value, 2);
                } else {
                    // The URL is the only key here that keeps a literal string directly.
                    mUrl = value;
                }
                done = true;
            } else if (key == mAngleSamplingIntervalId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleSamplingIntervalId, value, 0);
                }
                done = true;
            } else if (key == mSpeedSamplingIntervalId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedSamplingIntervalId, value, 0);
                }
                done = true;
            } else if (key == mSpeedThresholdId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedThresholdId, value, 1);
                }
                done = true;
            } else if (key == mAngleThresholdId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleThresholdId, value, 1);
                }
                done = true;
            } else if (key == mClickZoneId) {
                // The zone is parsed and scaled by DynamicStyleUtil, and done keeps the base class
                // result.
                mClickZone = toAreaZone(value);
            } else if (key == mAngleBackId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleBackId, value, 1);
                }
                done = true;
            } else if (key == mSpeedBackId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedBackId, value, 1);
                }
                done = true;
            }
        }
        return done;
    }

    public void setInteractionListener(DynamicInteractionListener interactionListener) {
        mInteractionListener = interactionListener;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        // A pixel distance is stored as given, with no conversion.
        boolean done = super.setPXAttribute(key, value);
        if (!done) {
            if (key == mDistanceId) {
                mDistance = value;
                done = true;
            }
        }
        return done;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean done = super.setRPAttribute(key, value);
        if (!done) {
            if (key == mDistanceId) {
                // rp values go through rp2px so mDistance is always in pixels.
                mDistance = rp2px(value);
                done = true;
            }
        }
        return done;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean done = super.setRPAttribute(key, value);
        if (!done) {
            if (key == mDistanceId) {
                // Same rp conversion as the int overload, for fractional values.
                mDistance = rp2px(value);
                done = true;
            }
        }
        return done;

    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Handles the integer-valued keys: anim type and both sampling intervals. Other keys
        // return the base class result unchanged.
        boolean done = super.setAttribute(key, value);
        if (!done) {
            if (key == mAnimTypeId) {
                mAnimType = value;
            } else if (key == mAngleSamplingIntervalId) {
                mAngleSamplingInterval = value;
            } else if (key == mSpeedSamplingIntervalId) {
                mSpeedSamplingInterval = value;
            } else {
                return done;
            }
            done = true;
        }
        return done;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Thresholds and back thresholds are stored as given. Only the distance is converted, from
        // dp to pixels.
        boolean done = super.setAttribute(key, value);
        if (!done) {
            if (key == mSpeedThresholdId) {
                mSpeedThreshold = value;
            } else if (key == mAngleThresholdId) {
                mAngleThreshold = value;
            } else if (key == mDistanceId) {
                mDistance = Utils.dp2px(value);
            } else if (key == mSpeedBackId) {
                mSpeedBack = value;
            } else if (key == mAngleBackId) {
                mAngleBack = value;
            } else {
                return done;
            }
            done = true;

        }
        return done;
    }

    public static class Builder implements ViewBase.IBuilder {

        /**
         * Identifier for this builder; build returns a new NAnim on every call, with no reuse.
         */
        public final static int VIEW_ID = 8006;

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new NAnim(vafContext, viewCache);
        }
    }
}
