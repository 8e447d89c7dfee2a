/*
 * Hosts a reward video full screen. onCreate reads the ad, its source append, back url info and
 * request id from the starting intent. It then picks a half-screen or full-screen reward view from
 * the ad's layout values, wires that view to the listeners kept under the request id, and sets it
 * as the content. The other lifecycle callbacks pass resume, pause and back presses on to that
 * view. The process-wide playing flag in RequestLimit is cleared both when the intent carries no
 * ad and in onDestroy, and onDestroy also drops the listeners stored for the request.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.HalfScreenRewardView;
import com.vivo.mobilead.unified.base.view.reward.IRewardAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import textcodec.runtime.support.decode.impl.StringDecoder;
import textcodec.runtime.support.decode.impl.ByteArrayStringDecoder;

/**
 * The full-screen host of a reward video ad, started by BaseRewardVideoAdWrap.showAd with the ad, its report
 * values and the request id under which the listeners wait in RewardVideoCallbackManager.
 */
public class RewardVideoActivity extends Activity {
    private IRewardAdView rewardAdView;
    private String reqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is called at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // the keys are the ones the wrap puts the values under
        Intent intent = getIntent();
        ADItemData adItemData = (ADItemData) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 176));
        String sourceAppend = intent.getStringExtra(ByteArrayStringDecoder.decode(new byte[]{}, 56));
        BackUrlInfo backUrlInfo = (BackUrlInfo) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 126));
        reqId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 108));
        // Without an ad there is nothing to play, so the playing flag is cleared here; otherwise
        // it would stay set and keep a later reward video from starting.
        if (adItemData == null) {
            RequestLimit.from().setPlaying(false);
            finish();
            return;
        }
        int portraitLayout = adItemData.getPortraitScreenLayout();
        // Portrait layouts 2 and 3, or landscape layout 103, get the half-screen view; anything
        // else, such as portrait 1 with any landscape value other than 103, gets the full-screen
        // RewardVideoAdView.
        if (portraitLayout == 2 || portraitLayout == 3 || adItemData.getLandscapeLayout() == 103) {
            rewardAdView = new HalfScreenRewardView(this);
        } else {
            rewardAdView = new RewardVideoAdView(this);
        }
        rewardAdView.setBackgroundColor(Color.BLACK);
        // Both listeners are looked up in RewardVideoCallbackManager under reqId, the same key
        // that onDestroy removes.
        rewardAdView.setRewardVideoAdListener(RewardVideoCallbackManager.from().getRewardVideoCallBack(reqId));
        rewardAdView.setMediaListener(RewardVideoCallbackManager.from().getMediaListener(reqId));
        rewardAdView.initView();
        rewardAdView.setData(adItemData, backUrlInfo, sourceAppend, 1, 1);
        setContentView(rewardAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardAdView != null) {
            rewardAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardAdView != null) {
            rewardAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the ad view, which decides what happens; the activity handles back
        // itself only when no view was built.
        if (rewardAdView != null) {
            rewardAdView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardAdView != null) {
            rewardAdView.destroy();
            rewardAdView = null;
        }
        // This runs even when the view was never built, so the playing lock never stays set after
        // this activity ends.
        RequestLimit.from().setPlaying(false);
        RewardVideoCallbackManager.from().remove(reqId);
    }
}
