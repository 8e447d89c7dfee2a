/*
 * Handles the plain show callback for an express native ad; unlike the bind variant, it keeps no
 * binder and registers the view with the group the renderer passes in, once per ad id.
 */
package ad.nativeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.platform.core.render.NativeRenderer;

public class ExpressShowListener implements NativeRenderer.OnShowListener {
    public final ExpressAdLoadCallback outer;
    public final VivoNativeExpressView view;

    public ExpressShowListener(ExpressAdLoadCallback o, VivoNativeExpressView view) {
        this.outer = o;
        this.view = view;
    }

    @Override
    public void onShow(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // register the view only once per shown ad
        if (outer.adManager.showAdId != outer.view.getAdId()) {
            outer.adManager.showAdId = outer.view.getAdId();
            // The renderer's own group is the container here, so no root-view cast is needed.
            outer.adManager.register(view, viewGroup, outer.view);
        }
    }
}
