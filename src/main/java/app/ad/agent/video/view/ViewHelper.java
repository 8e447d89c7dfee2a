package app.ad.agent.video.view;

import android.view.View;
import android.view.ViewGroup;

/** Takes a view out of the layout it is shown in. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void attach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
