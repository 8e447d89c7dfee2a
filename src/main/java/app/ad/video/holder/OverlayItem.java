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
    private AdInfo request;

    public OverlayItem(Context context, AdInfo request) {
        super(context);
        this.request = request;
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

    /** The ad request this item was loaded for. */
    public AdInfo getListener() {
        return request;
    }

    /** Lets go of the loaded material once the ad is closed. */
    public void close() {
        response = null;
        videoView = null;
        request = null;
    }
}
