package app.ad.agent;

import android.app.Activity;

/**
 * Receiver of one ad request's events; gives the activity the ad is shown in.
 */
public abstract class AdListener {

    public abstract Activity getActivity();
}
