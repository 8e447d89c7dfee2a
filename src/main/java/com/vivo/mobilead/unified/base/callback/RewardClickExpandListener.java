package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

/** The plain reward video's full set of events: the common clicks plus video progress, banner, end card and network. */
public interface RewardClickExpandListener extends RewardClickListener {
    void onProgress(long per, long current);

    void onVideoStart();

    void onRenderedFirstFrame();

    void onVideoResume();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String msg);

    void onVideoPrepared();

    void videoClick(Analysis analysis);

    void bannerBtnClick(Analysis analysis, int clickStyle);

    void bannerShakeClick(Analysis analysis);

    void bannerBgClick(Analysis analysis, int clickCode);

    void netWorkReceiver(int type);

    void endingClick(Analysis analysis, int clickStyle);

    void endingCloseClick();

    void endingBtnClick(Analysis analysis, int clickStyle);

    void oldCloseClick();

    void oldBtnClick(Analysis analysis);

    void oldBottomBtnClick(Analysis analysis);
}
