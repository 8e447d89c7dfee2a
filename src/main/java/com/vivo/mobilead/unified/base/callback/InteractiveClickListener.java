package com.vivo.mobilead.unified.base.callback;

/** The common reward-screen clicks as the interactive (mini game) reward view receives them. */
public interface InteractiveClickListener extends RewardClickListener {
    /** The interactive scene showed its first video frame. */
    void onRenderedFirstFrame();
}
