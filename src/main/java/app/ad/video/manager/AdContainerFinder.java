package app.ad.video.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.platform.common.common.core.AdActivityHolder;

/** The activity ads are shown in, and the ad containers placed in it (found by the tag they were attached with). */
public class AdContainerFinder {
    private final Activity activity;

    private AdContainerFinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * This captures whichever activity the holder has at call time; a later change of activity is
     * not seen by this instance.
     */
    public static AdContainerFinder forCurrentActivity() {
        return new AdContainerFinder(AdActivityHolder.getInstance().getActivity());
    }

    /**
     * Searches the whole window's view tree. Returns null when there is no activity, the tag is
     * null, nothing matches, or the match is not a ViewGroup.
     */
    public ViewGroup findViewGroup(String tag) {
        if (activity == null || tag == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
