/*
 * Wraps a VVideoView in a black frame that sizes the video to its aspect ratio, with a black
 * preview view on top until hidePreview is called. The src attribute supplies the url; an
 * expression value goes to the view cache instead. Playback runs through prepare, which needs a
 * non-empty src and marks the area prepared. start either prepares or resumes according to that
 * flag, and release clears it. Most other methods pass straight through to the video view.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.extendvideo.VVideoView;

/**
 * Template node playing the ad's video (a VVideoView fitted to the video's aspect ratio). The video url is the
 * node's src; a dark cover hides the player until the first frame is shown.
 */
public class MediaArea extends NativeViewBase {
    /** Keeps the video centred at its own aspect ratio inside the area. */
    private static class VideoFrame extends FrameLayout {
        private int videoWidth;
        private int videoHeight;
        private View video;

        VideoFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Until both video dimensions are positive and the frame has a size, the video keeps
            // the MATCH_PARENT measure it received from the superclass.
            if (video == null || videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
                return;
            }
            int fitWidth = width;
            // Fits the width first, then the height if the result is too tall. A 1920x1080 video
            // in a 1000x1000 frame gets 1000x562. A 1080x1920 video first gets height 1777, which
            // is over 1000, so it becomes 562x1000. The long cast keeps the product from
            // overflowing int.
            int fitHeight = (int) ((long) width * videoHeight / videoWidth);
            if (fitHeight > height) {
                fitHeight = height;
                fitWidth = (int) ((long) height * videoWidth / videoHeight);
            }
            // Only the video is re-measured; its CENTER gravity then places the smaller video in
            // the middle of the black frame.
            video.measure(MeasureSpec.makeMeasureSpec(fitWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(fitHeight, MeasureSpec.EXACTLY));
        }
    }

    private static final int KEY_SRC = 114148; // src

    private final VideoFrame mFrame;
    private final VVideoView mVideoView;
    private final View mPreview;
    private String mSrc;
    private String mPuuid;
    private String mReqId;
    private boolean mPrepared;

    public MediaArea(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        Context ctx = context.forViewConstruction();
        mFrame = new VideoFrame(ctx);
        mFrame.setBackgroundColor(Color.BLACK);
        mVideoView = new VVideoView(ctx);
        mFrame.video = mVideoView;
        mFrame.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mPreview = new View(ctx);
        mPreview.setBackgroundColor(Color.BLACK);
        mFrame.addView(mPreview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The frame, not the video view, is the native view the template lays out, so the aspect
        // fitting and preview cover apply.
        __mNative = mFrame;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (KEY_SRC == key) {
            if (Utils.isEL(value)) {
                // An expression value is stored in the view cache, and mSrc is not set by this
                // call.
                mViewCache.put(this, key, value, 2);
            } else {
                mSrc = value;
            }
            return true;
        }
        return super.setAttribute(key, value);
    }

    public void setVideoWidth(int width) {
        mFrame.videoWidth = width;
        // Requests a new layout so the new ratio is applied; no fitting happens until both width
        // and height are positive.
        mFrame.requestLayout();
    }

    public void setVideoHeight(int height) {
        mFrame.videoHeight = height;
        mFrame.requestLayout();
    }

    public void setPuuid(String puuid) {
        mPuuid = puuid;
    }

    public void setReqId(String reqId) {
        mReqId = reqId;
    }

    public void setMute(boolean mute) {
        mVideoView.setMute(mute);
    }

    public void setMediaCallback(IMediaCallback callback) {
        mVideoView.setMediaCallback(callback);
    }

    public void setEnableStuckSwitch(boolean enable) {
        mVideoView.setEnableStuckSwitch(enable);
    }

    public void setOnTouchListenerIntercept(boolean intercept) {
        mVideoView.setOnTouchListenerIntercept(intercept);
    }

    public void setNeedLooper(boolean needLooper) {
        mVideoView.setNeedLooper(needLooper);
    }

    public void prepare() {
        prepare(0);
    }

    /** Prepares the video again and plays it on from position (ms). */
    public void prepare(long position) {
        // With an empty src nothing is prepared and the flag stays false, so each later start
        // tries to prepare again.
        if (TextUtils.isEmpty(mSrc)) {
            return;
        }
        // The puuid and request id are passed with the path here, so they must be set before
        // preparing.
        mVideoView.setVideoPath(mSrc, mPuuid, mReqId, true);
        mVideoView.prepare(position);
        mPrepared = true;
    }

    /** Plays the video: prepares it first when it is not loaded, else goes on from where it stands. */
    public void start() {
        if (!mPrepared) {
            prepare();
        } else {
            mVideoView.resume();
        }
    }

    public void pause() {
        mVideoView.pause();
    }

    public void resume() {
        mVideoView.resume();
    }

    public void release() {
        mVideoView.release();
        // Clearing the flag makes the next start prepare the video again from position 0.
        mPrepared = false;
    }

    public void hidePreview() {
        mPreview.setVisibility(View.GONE);
    }

    public int getDuration() {
        return mVideoView.getDuration();
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public long getLastCurrentPosition() {
        return mVideoView.getLastCurrentPosition();
    }

    public long getStartPlayDuration() {
        return mVideoView.getStartPlayDuration();
    }

    public void recordStuckTime() {
        mVideoView.recordStuckTime();
    }
}
