/*
 * Joins the common reward clicks with the media callback contract and adds the plain reward
 * video's own events: playback progress and state, clicks on the video, banner, end card and
 * older-layout parts, and network changes. The one-argument bannerBgClick, endingClick and
 * endingBtnClick defaults forward -1 like bannerBtnClick, so implementers only need to handle the
 * two-argument forms.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.model.Analysis;

/** The plain reward video's full set of events: the common clicks plus video progress, banner, end card and network. */
public interface RewardClickExpandListener extends RewardClickListener, IMediaCallback {
    void onProgress(long per, long current);

    void onVideoStart();

    void onRenderedFirstFrame();

    void onVideoResume();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String msg);

    void onVideoPrepared();

    void videoClick(Analysis analysis);

    void bannerBtnClick(Analysis analysis, int clickStyle);

    /** A click with no particular click style (-1). */
    default void bannerBtnClick(Analysis analysis) {
        bannerBtnClick(analysis, -1);
    }

    void bannerShakeClick(Analysis analysis);

    /**
     * Its second value is a click code rather than a click style; the one-argument form below
     * passes -1 for it.
     */
    void bannerBgClick(Analysis analysis, int clickCode);

    default void bannerBgClick(Analysis analysis) {
        bannerBgClick(analysis, -1);
    }

    void netWorkReceiver(int type);

    /**
     * clickStyle is -1 when the click comes through the one-argument default below.
     */
    void endingClick(Analysis analysis, int clickStyle);

    default void endingClick(Analysis analysis) {
        endingClick(analysis, -1);
    }

    void endingCloseClick();

    void endingBtnClick(Analysis analysis, int clickStyle);

    default void endingBtnClick(Analysis analysis) {
        endingBtnClick(analysis, -1);
    }

    void oldCloseClick();

    void oldBtnClick(Analysis analysis);

    void oldBottomBtnClick(Analysis analysis);
}
