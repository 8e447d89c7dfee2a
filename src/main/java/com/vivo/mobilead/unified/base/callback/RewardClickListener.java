package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

/** Clicks on the common parts of a reward video screen (close, resume, feedback, sound, five-element strip, dialogs). */
public interface RewardClickListener {
    void interuptCloseClick();

    void interuptResumeClick();

    void playCloseClick();

    void feedbackClick();

    void bannerFiveClick(Analysis analysis);

    void dialogShow();

    void dialogHide();

    /**
     * No mute state is passed, so implementations must track it themselves.
     */
    void muteClick();
}
