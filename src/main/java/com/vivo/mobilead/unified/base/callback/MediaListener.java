package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Video playback events of a video ad. */
public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    /**
     * Errors arrive as one VivoAdError, not the what, extra and msg form of
     * RewardClickExpandListener.
     */
    void onVideoError(VivoAdError error);

    void onVideoCached();
}
