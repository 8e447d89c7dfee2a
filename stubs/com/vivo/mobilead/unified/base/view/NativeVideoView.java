// Stand-in for the ad SDK's native-ad video view (plays a native ad's video once registered); no registry serves it.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void start() {
    }

    public void pause() {
    }

    public void release() {
        mediaListener = null;
    }
}
