/*
 * Declares the events a player reports: preparation, first frame, start, pause, resume, completion
 * or error, progress and network changes.
 */
package com.vivo.mobilead.extendvideo;

/** Playback events of an ad video. */
public interface IMediaCallback {
    void onVideoPrepared();

    void onRenderedFirstFrame();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int code, int extra, String msg);

    void onProgress(long currentPos, long duration);

    void netWorkReceiver(int currNetWork);
}
