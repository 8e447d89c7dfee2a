/*
 * Implements every IMediaCallback method as a no-op, so a subclass handles only the events it
 * overrides.
 */
package com.vivo.mobilead.extendvideo;

/** An IMediaCallback with empty methods; override the events needed. */
public class IMediaCallbackImpl implements IMediaCallback {
    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoCompletion() {
    }

    /**
     * By default errors are ignored, so a subclass that does not override this hears nothing about
     * a failed video.
     */
    @Override
    public void onVideoError(int code, int extra, String msg) {
    }

    @Override
    public void onProgress(long currentPos, long duration) {
    }

    @Override
    public void netWorkReceiver(int currNetWork) {
    }
}
