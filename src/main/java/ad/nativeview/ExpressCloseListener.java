/*
 * Handles closing an express native ad by destroying and dropping the view cached under its id and
 * clearing the manager's showing view. It then logs and, when the ad asks for it, resets the size
 * of its named container from AdContainerManager.
 */
package ad.nativeview;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.platform.core.container.AdCloseControl;
import ad.platform.core.container.AdContainerManager;
import app.ad.agent.video.log.AppLogger;
import ad.util.text.codec.strings.StringDecoder;
import ad.util.text.codec.strings.TextDecoder;

public class ExpressCloseListener implements AdCloseControl.OnCloseListener {
    public final ExpressAdLoadCallback outer;

    public ExpressCloseListener(ExpressAdLoadCallback o) {
        this.outer = o;
    }

    @Override
    public void onClose() {
        // The cached entry may be absent; destroy is then skipped and the remove below does
        // nothing.
        VivoNativeExpressView oldView = (VivoNativeExpressView) outer.adManager.mNativeViews.get(outer.view.getAdId());
        if (oldView != null) {
            oldView.destroy();
        }
        outer.adManager.mNativeViews.remove(outer.view.getAdId());
        outer.adManager.showingView = null;

        AppLogger.log(TextDecoder.decode(new byte[]{}, 230),
                StringDecoder.decode(new byte[]{}, 40));
        // A null container skips both the second log and the resize below.
        FrameLayout parent = AdContainerManager.getInstance().getContainer(outer.view.getContainerName());
        if (parent != null) {
            AppLogger.log(StringDecoder.decode(new byte[]{}, 217),
                    TextDecoder.decode(new byte[]{}, 58) + outer.view.getContainerName());
        }
        if (outer.view.shouldResizeContainer() && parent != null) {
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();

            // The cast requires the container's parent to give it FrameLayout params.
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) layoutParams;
                // Containers other than the two names checked here fill their parent in both
                // directions; for those two, only the height wraps content and the width is kept.
                if (!outer.view.getContainerName().equals(StringDecoder.decode(new byte[]{}, 247)) && !outer.view.getContainerName().equals(StringDecoder.decode(new byte[]{}, 80))) {
                    fl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    fl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    fl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            // Setting the changed params again makes the container lay itself out with the new
            // size.
            parent.setLayoutParams(fl);
        }
    }
}
