package com.vivo.mobilead.unified.base.view.reward.web;

import com.vivo.mobilead.model.Constants;

/** What the reward video's landing-page web view reports back: progress, load end or failure, and clicks in the page. */
public interface RewardWebViewCallback {
    void onProgress();

    void onFinish(String url);

    void onError();

    /**
     * From the web view, area is its setFrom value and recordClick is true.
     */
    void onClick(int area, boolean recordClick, Constants.TriggerAction triggerAction);
}
