/*
 * Extends VVideoView with a 23 dp mute toggle and a click listener on the whole view.
 * dispatchTouchEvent records the coordinates of each touch-down. The click handler passes them to
 * Analysis.defaultInit for the ad-click report. The privacy and feedback dialog flags work
 * together: playback pauses while either dialog is shown and resumes only once both are closed.
 * setData sets the video path and prepares it only when the ad has a non-empty video URL.
 */
package com.vivo.mobilead.unified.interstitial.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.CtrlVolView;
import com.vivo.mobilead.extendvideo.VVideoView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AssetsTool;

import strings.decode.decode.table.table.StringLookupAlt;

/**
 * The video of the half-screen interstitial dialog: plays the ad's video, carries a mute toggle, holds still
 * while the dialog's privacy or feedback dialogs are shown, and reports taps on it as ad clicks.
 */
public class HalfScreenVideoView extends VVideoView {
    private final CtrlVolView muteView;
    /**
     * Mirrors the last setMute value and starts false; the toggle flips relative to it.
     */
    private boolean mute;
    private boolean privacyShowing;
    private boolean feedbackShowing;
    private OnADWidgetItemClickListener adWidgetClickListener;
    /**
     * Raw screen and view-relative coordinates of the last ACTION_DOWN, read when a click is
     * reported.
     */
    private int rawX, rawY, x, y;

    public HalfScreenVideoView(Context context) {
        super(context);
        muteView = new CtrlVolView(context);
        muteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMute(!mute);
            }
        });
        int size = DensityUtils.dip2px(context, 23);
        addView(muteView, new LayoutParams(size, size));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported point is where the tap went down, not where it was released; the
                // flag is false and the action is CLICK.
                if (adWidgetClickListener != null) {
                    adWidgetClickListener.onClick(v, Analysis.defaultInit(rawX, rawY, x, y, false,
                            Constants.TriggerAction.CLICK));
                }
            }
        });
    }

    /** Plays the ad's video, muted or not as last set. */
    public void setData(ADItemData adItemData, String sourceAppend, String reportAdType) {
        // With no video or an empty URL the player is left untouched.
        if (adItemData == null || adItemData.getVideo() == null || TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            return;
        }
        setVideoPath(adItemData.getVideo().getVideoUrl(), adItemData.getPositionId(), adItemData.getRequestID(), true);
        prepare();
    }

    @Override
    public void setMute(boolean mute) {
        // The field is stored before the player is muted, so the next toggle tap flips from this
        // value; the icon is swapped on every call.
        this.mute = mute;
        super.setMute(mute);
        // same mute / sound icons as the reward video's toggle
        muteView.setImageBitmap(AssetsTool.getBitmap(getContext(), mute ? StringLookupAlt.decode(new byte[]{}, 130)
                : StringLookupAlt.decode(new byte[]{}, 111)));
    }

    public View getMuteView() {
        return muteView;
    }

    public void setOnAdWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.adWidgetClickListener = listener;
    }

    public void notifyPrivacyDialogShow(boolean isShow) {
        privacyShowing = isShow;
        updatePlayState();
    }

    public void notifyFeedBackDialogShow(boolean isShow) {
        feedbackShowing = isShow;
        updatePlayState();
    }

    private void updatePlayState() {
        // Either dialog keeps playback paused: if privacy closes while feedback is still open, the
        // video stays paused.
        if (privacyShowing || feedbackShowing) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event updates the coordinates; every event still goes to super, so click
        // handling is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
