/*
 * onCreate reads the ad, source string, ad type, back-URL info and request id from the intent
 * extras, and finishes at once if the ad is missing. Otherwise it builds an InterstitalVideoAdView
 * with the interstitial callback and media listener registered under that request id, shows the
 * view's video full screen on black and starts playback. Resume, pause and back are forwarded to
 * the view. onDestroy releases the view and drops the request id's entry in
 * RewardVideoCallbackManager.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.interstitial.video.InterstitalVideoAdView;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder;
import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2;

/**
 * The full-screen host of a video interstitial ad, started by BaseInterstitialAdWrap.showVideoAd with the ad, its
 * report values and the request id under which the listeners wait in RewardVideoCallbackManager.
 */
public class InterstitialVideoActivity extends Activity {
    private InterstitalVideoAdView videoAdView;
    private String reqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // the keys are the ones the wrap puts the values under
        Intent intent = getIntent();
        Object ad = intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 247));
        // A missing extra, or one of another type, becomes null here and ends the activity below.
        ADItemData adItemData = ad instanceof ADItemData ? (ADItemData) ad : null;
        String sourceAppend = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 159));
        String adType = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 114));
        Object backUrl = intent.getSerializableExtra(StringDecoder2.decode(new byte[]{}, 80));
        BackUrlInfo backUrlInfo = backUrl instanceof BackUrlInfo ? (BackUrlInfo) backUrl : null;
        reqId = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 88));
        if (adItemData == null) {
            // videoAdView stays null, so the other life-cycle methods skip it; onDestroy still
            // removes the reqId entry.
            finish();
            return;
        }
        videoAdView = new InterstitalVideoAdView(this, adItemData, sourceAppend, adType, backUrlInfo, 1,
                RewardVideoCallbackManager.from().getInterstitialCallBack(reqId),
                RewardVideoCallbackManager.from().getMediaListener(reqId));
        View videoView = videoAdView.getVideoView();
        videoView.setBackgroundColor(Color.BLACK);
        setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoAdView.startVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoAdView != null) {
            videoAdView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoAdView != null) {
            videoAdView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The view gets the back press first; only when it declines, or there is no view, does the
        // activity close as usual.
        if (videoAdView == null || !videoAdView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoAdView != null) {
            // The view is released and the reference cleared so that later callbacks find nothing
            // to forward to.
            videoAdView.onRelease();
            videoAdView = null;
        }
        // Runs even when onCreate finished early, so the listeners registered for this request are
        // never left behind.
        RewardVideoCallbackManager.from().remove(reqId);
    }
}
