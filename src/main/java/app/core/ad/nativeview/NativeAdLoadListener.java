package app.core.ad.nativeview;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ad.platform.common.common.core.AdActivityHolder;
import ad.platform.core.common.AdInfo;
import app.ad.agent.video.log.AppLogger;
import app.ad.video.holder.NativeAdItem;

/**
 * Result of one native ad request of the native agent: keeps the loaded response (with a video view for
 * video material) as the agent's bean for the request, and passes load, show, click and failure to the request.
 */
public class NativeAdLoadListener implements NativeAdListener {
    private static final String TAG = "NativeAdLoadListener";
    /** Material mode of a video ad. */
    private static final int MATERIAL_VIDEO = 4;

    public final NativeAdAgent host;
    public final AdInfo record;

    public NativeAdLoadListener(NativeAdAgent host, AdInfo record) {
        this.host = host;
        this.record = record;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Both null and empty results count as failure.
        if (list == null || list.isEmpty()) {
            record.onFailed("native", "no ad", "", "");
            return;
        }
        NativeResponse response = list.get(0);
        NativeAdItem item = new NativeAdItem(AdActivityHolder.getInstance().getApplication(), record);
        item.setResponse(response);
        if (response.getMaterialMode() == MATERIAL_VIDEO) {
            // Video material gets a new view for the agent to register later.
            item.setVideoView(new NativeVideoView(AdActivityHolder.getInstance().getApplication()));
        }
        // Replaces any earlier bean at the same position.
        host.mNativeBeans.put(record.getPosition(), item);
        // The order must match the indices of AdInfo.KEYS_NATIVE_DATA. Null values are skipped.
        String[] data = {response.getTitle(), response.getDesc(), response.getIconUrl(), item.getImageUrl()};
        for (int i = 0; i < data.length; i++) {
            if (data[i] != null) {
                record.putExtra(AdInfo.KEYS_NATIVE_DATA[i], data[i]);
            }
        }
        AppLogger.d(TAG, "native loaded " + record.toLogString());
        record.onReady();
    }

    @Override
    public void onNoAD(AdError adError) {
        record.onFailed("native", "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        record.onClick();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        record.onShow();
    }
}
