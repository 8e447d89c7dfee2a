package app.ad.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Receiver of one ad request's events; gives the activity the ad is shown in.
 */
public abstract class AdListener {

    public abstract Activity getActivity();

    /** Puts an ad view (a banner) on top of the activity's content; tag names its place. */
    public void attach(View view, String tag) {
        // A listener without an activity, or a null view, makes this a no-op and nothing is
        // attached.
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        // A view can have only one parent. Removing it from the old one first lets the same banner
        // be attached again without addView throwing.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTag(tag);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    public void onAdReady() {
    }

    public void onAdShow() {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    /** The user earned the reward of a rewarded ad. */
    public void onAdReward() {
    }

    public void onAdFailed(String code, String message) {
    }
}
