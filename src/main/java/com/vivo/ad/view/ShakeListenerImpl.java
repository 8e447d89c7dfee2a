/*
 * Decides for each detected shake whether to pass it on, then sends its angle and speed to one of
 * two listeners. A shake is dropped while intercepted, when the context is null, or when a view
 * was given and is not shown. If both listeners are set, only the InteractionListener hears the
 * shake, so each shake reaches at most one listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ShakeData;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

/**
 * Hands a shake that the ShakeManager detected to the ad: to the InteractionListener of a native ad view,
 * or to the DynamicInteractionListener of a template widget. Shakes are dropped while intercepted or while
 * the animation view is not on screen.
 */
public class ShakeListenerImpl implements ShakeManager.OnShakeListener {

    private final Context mContext;
    private final ShakeManager mShakeManager;
    private final View mView;
    private final InteractionListener mInteractionListener;
    private final ViewBase mViewBase;
    private final DynamicInteractionListener mDynamicInteractionListener;
    /**
     * Volatile so that a change made through setIntercept on one thread is seen by the next
     * onShake on another.
     */
    private volatile boolean mIntercept;

    public ShakeListenerImpl(Context context, ShakeManager shakeManager, View view,
                             InteractionListener interactionListener, ViewBase viewBase,
                             DynamicInteractionListener dynamicInteractionListener, boolean intercept) {
        mContext = context;
        mShakeManager = shakeManager;
        mView = view;
        mInteractionListener = interactionListener;
        mViewBase = viewBase;
        mDynamicInteractionListener = dynamicInteractionListener;
        mIntercept = intercept;
    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    @Override
    public void onShake(int shakeType, double angleValue, double speedValue) {
        // A null view skips the visibility check, so without a view a shake is passed on whenever
        // it is not intercepted and a context exists. The context is only checked for null here.
        if (mIntercept || mContext == null || (mView != null && !mView.isShown())) {
            return;
        }
        if (mInteractionListener != null) {
            Analysis analysis = new Analysis()
                    .setAngle(angleValue)
                    .setSpeed(speedValue)
                    .setTriggerAction(Constants.TriggerAction.SHAKE);
            mInteractionListener.onShake(analysis);
        } else if (mDynamicInteractionListener != null) {
            // Only the sensor angle and speed are filled in. The ShakeData is built with a null
            // argument, and the trailing false is handed to the dynamic listener as is.
            ShakeData shakeData = new ShakeData(null);
            shakeData.setSensorAngle(angleValue);
            shakeData.setSensorSpeed(speedValue);
            mDynamicInteractionListener.onShake(mViewBase, shakeData, false);
        }
    }

    /**
     * There is nothing to undo on cancel because no state is kept from one shake to the next.
     */
    @Override
    public void onCancel() {
    }
}
