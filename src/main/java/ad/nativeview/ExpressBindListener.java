/*
 * Handles the renderer's bind-and-show callback for an express native ad by storing the binder on
 * the shared ad manager and registering the view under the binder's root view once per ad id.
 */
package ad.nativeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.platform.core.render.NativeRenderer;
import ad.platform.core.render.ViewBinder;

public class ExpressBindListener implements NativeRenderer.OnBindShowListener {
    public final ExpressAdLoadCallback outer;
    public final VivoNativeExpressView view;

    public ExpressBindListener(ExpressAdLoadCallback o, VivoNativeExpressView view) {
        this.outer = o;
        this.view = view;
    }

    @Override
    public void onShow(ViewBinder binder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // The binder is stored before the id check, so it is replaced on every show, including
        // repeat shows.
        outer.adManager.mViewBinder = binder;
        // register the view only once per shown ad
        if (outer.adManager.showAdId != outer.view.getAdId()) {
            outer.adManager.showAdId = outer.view.getAdId();
            // The binder's root view is cast to ViewGroup; any other root type throws
            // ClassCastException.
            outer.adManager.register(view, (ViewGroup) binder.getRootView(), outer.view);
        }
    }
}
