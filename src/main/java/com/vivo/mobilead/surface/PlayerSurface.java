/*
 * Wraps one video render target, a TextureView or a SurfaceView chosen once in the constructor,
 * and passes its surface lifecycle events on to a single SurfaceCallback. The constructor
 * registers the matching internal forwarder. setListener may be called at any time, but events
 * that arrive while no listener is set are dropped. getView hands out whichever view was built so
 * it can be added to a layout.
 */
package com.vivo.mobilead.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class PlayerSurface {

    private SurfaceView surfaceView;
    private TextureView textureView;
    /**
     * Single optional receiver for forwarded events; each forwarder checks it for null before
     * calling.
     */
    private SurfaceCallback listener;

    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (listener != null) {
                listener.onSurfaceTextureAvailable(surface, width, height);
            }
        }

        // Size changes are not forwarded, so the receiver only hears about creation and
        // destruction.
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (listener != null) {
                listener.onSurfaceTextureDestroyed(surface);
            }
            // Returning false tells the TextureView not to release the SurfaceTexture itself, so
            // releasing it is left to the receiver or whoever else holds it.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (listener != null) {
                listener.surfaceCreated(holder);
            }
        }

        // Format and size changes of the SurfaceView are not forwarded either.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (listener != null) {
                listener.surfaceDestroyed(holder);
            }
        }
    };


    // type 1 uses a TextureView, any other value a SurfaceView
    public PlayerSurface(Context context,int type) {
        if (type == 1) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(textureListener);
        } else {
            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(surfaceCallback);
        }
    }

    public View getView() {
        // Exactly one of the two views is created, so this returns the one the constructor built.
        return textureView != null ? textureView : surfaceView;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setListener(SurfaceCallback listener) {
        this.listener = listener;
    }

}
