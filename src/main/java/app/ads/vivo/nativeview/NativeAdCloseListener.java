/*
 * Reacts to a native ad closing: removes the owner's record key from the host's view and bean
 * maps, then has the host close that record, ignoring any thrown error.
 */
package app.ads.vivo.nativeview;

import app.ads.platform.manager.NativeAdCallbacks;
import app.core.ad.nativeview.NativeAdLoadListener;

public class NativeAdCloseListener implements NativeAdCallbacks.OnNativeAdClose {
    private final NativeAdLoadListener owner;

    public NativeAdCloseListener(NativeAdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void close() {
        try {
            owner.host.mNativeViews.remove(owner.record.getKey());
            owner.host.mNativeBeans.remove(owner.record.getKey());
            owner.host.closeMsg(owner.record);
        } catch (Throwable e) {
        }
    }
}
