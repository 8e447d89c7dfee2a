package com.vivo.mobilead.surface;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/** Surface life-cycle of the video player view (TextureView or SurfaceView). */
public interface SurfaceCallback {
    /**
     * The first pair serves a TextureView, the second a SurfaceView.
     */
    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    void onSurfaceTextureDestroyed(SurfaceTexture surface);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceDestroyed(SurfaceHolder holder);
}
