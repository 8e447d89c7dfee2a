// Stand-in for the GDT ad SDK's express (template) ad view (the SDK is not bundled; no registry serves it).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Renders nothing here; the SDK reports the render result to the listener.
     */
    public void render() {
    }

    public void destroy() {
    }
}
