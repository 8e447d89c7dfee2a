/*
 * Forwards media playback callbacks to an optional inner MediaListener, set through
 * setMediaListener or the public field. Each forwarding method does nothing while no delegate is
 * set. It also catches any Exception the delegate throws and logs its message instead, so a
 * failing delegate cannot break the caller that reports the event. onProgress is not forwarded.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.ByteArrayStringDecoder;

public class MediaListenerImpl implements MediaListener {

    private static final String TAG = null;

    /**
     * May be null. Every callback checks it before use, and it can be replaced at any time through
     * the setter or by direct assignment.
     */
    public MediaListener mediaListener;

    @Override
    public void onVideoStart() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        } catch (Exception e) {
            // Concatenating with an empty string turns a null exception message into the text
            // "null" rather than passing null to the logger.
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 14), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoPlay() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        } catch (Exception e) {
            VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 71), "" + e.getMessage());
        }
    }

    public void onProgress(long l, long l1) {
    }

    @Override
    public void onVideoPause() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 119), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoCompletion() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 242), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoError(vivoAdError);
            }
        } catch (Exception e) {
            VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 127), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoCached() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decode(new byte[]{}, 28), "" + e.getMessage());
        }
    }

    /**
     * Passing null stops forwarding, and later callbacks become no-ops.
     */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
