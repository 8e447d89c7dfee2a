/*
 * Forwards a native ad binder's registration request to the host, handing over the ad view's
 * container, the clickable views and the layout parameters together with two ad records.
 */
package app.ads.vivo.nativeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.video.holder.NativeAdItem;
import app.ads.platform.nativead.NativeAdView;
import app.ads.platform.nativead.NativeAdBinder;
import app.core.ad.nativeview.NativeAdLoadListener;

public class NativeAdRegisterCallback implements NativeAdBinder.RegisterCallback {
    private final NativeAdLoadListener owner;
    private final NativeAdItem record;

    public NativeAdRegisterCallback(NativeAdLoadListener owner, NativeAdItem r) {
        this.owner = owner;
        this.record = r;
    }

    @Override
    public void register(NativeAdView adView, List<View> clickViewList, FrameLayout.LayoutParams layoutParams) {
        // The container is cast to ViewGroup, and the owner's current record and the record fixed
        // at construction are passed as separate arguments.
        owner.host.registerView((ViewGroup) adView.getContainer(),
                clickViewList, owner.record, layoutParams, record);
    }
}
