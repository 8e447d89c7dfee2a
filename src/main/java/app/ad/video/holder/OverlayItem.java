package app.ad.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;

import ad.platform.core.common.AdInfo;

/**
 * A loaded self-rendered (native) ad: the platform's response for one ad request, its ad type and,
 * for video material, the video view. It is a view so that the ad templates can draw it.
 */
public class OverlayItem extends FrameLayout {
    private NativeResponse response;
    private String adType;
    private View videoView;

    public OverlayItem(Context context, AdInfo request) {
        super(context);
        this.adType = request != null ? request.getType() : null;
    }

    public NativeResponse getNativeResponse() {
        return response;
    }

    public void setResponse(NativeResponse response) {
        this.response = response;
    }

    public String getAdType() {
        return adType;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }
}
