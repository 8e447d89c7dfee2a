/*
 * Robolectric tests that start GameActivity from the launch intent and check the ad layer against
 * the shipped ad config, with a MockWebServer answering HTTP. Results sent to the game are read
 * from UnityPlayer.messages. Requests taken by the plugin are counted from log lines under the
 * empty tag whose message is the bare type. Each test gets a new activity and server, and the
 * SDK's request URL points at that server, so any ad request would show in its count. Later tests
 * drive single SDK views and tasks directly.
 */
package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.model.PositionUnit;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.view.FloatIconPopupWindow;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.MaterialRequestTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.unified.base.view.reward.ZkInteractiveAdView;
import com.vivo.mobilead.unified.base.view.reward.web.RewardEndManager;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PkgUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.thread.ThreadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.galraren.WebViewActivity;

import app.cache.page.core.net.Requester;
import app.pay.ad.manager.AdManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The ads from the start: the ad layer reads the shipped ad config and hands the game's ad calls to the ad plugin. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Kept so stop can pause, stop and destroy the activity after each test.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private MockWebServer server;

    @Before
    public void start() throws IOException {
        // Lets every level under the empty tag be recorded, which pluginTook counts.
        ShadowLog.setLoggable("", Log.ASSERT);
        // The list is static, so it is cleared to make counts start at zero for each test.
        UnityPlayer.messages.clear();
        Context app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        game = controller.get();
        // Runs the tasks posted during startup, such as the start-time ad requests.
        idle();
        // the ad server stand-in: it answers each request with what it was asked
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A /drop path gets a 4096-character body and the connection is cut partway
                // through it. Every other path gets its own path echoed as JSON, so /xyx/config
                // yields {"asked":"/xyx/config"}.
                if (request.getPath().startsWith("/drop")) {
                    return new MockResponse().setBody("{\"cut\":\"" + "x".repeat(4096) + "\"}")
                            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                return new MockResponse().setBody("{\"asked\":\"" + request.getPath() + "\"}");
            }
        });
        server.start();
        // Stores the server's /ads URL as the ad request URL, so requests would reach it.
        FPSetting.getInstance().putString(RequestTaskUtil.KEY_AD_REQUEST_URL, server.url("/ads").toString());
    }

    @After
    public void stop() throws IOException {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    private static void idle() {
        // Runs every main-looper task due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests of the type the ad plugin's manager took (AdAgentManager.loadAD logs the bare type). */
    private static int pluginTook(String type) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            // Exact equality, so a longer message that merely contains the type is not counted.
            if (type.equals(item.msg)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void eachAdTypeGoesToThePluginAndStopsAtItsHiddenTypeSwitch() {
        // the start ad started the ad SDK with the config's app id (through the plugin's openSplash and loadAdSource)
        assertEquals("game-media-id", VivoAdManager.getInstance().getConfig().getMediaId());
        for (String type : new String[]{"splash", "banner", "plaque", "video", "icon"}) {
            // the ad layer handed a request for the type to the plugin on the start; AdAgentManager took it, but its
            // type switch compares with hidden (empty) strings, so no agent loads it and it never becomes ready
            assertTrue(type, pluginTook(type) > 0);
            assertFalse(type, game.isAdReady(type));

            // The result is read at before + 1, so openAd adds two messages and the second is the
            // result. With before = 4, it is read at index 5.
            int before = UnityPlayer.messages.size();
            game.openAd(type, 1, 7, 3, 0);
            idle();
            // the game hears that the ad could not be opened: AdResultCall with its open call's values
            String result = UnityPlayer.messages.get(before + 1);
            System.out.println("== openAd(" + type + ") -> " + result);
            // Checks the call's values 1, 7 and 3 as index, url and type, with code=1.
            assertTrue(result, result.contains("PageRecord{name=" + type + ", index=1, url=7, code=1, type=3"));
        }
        // no request reached the ad server
        assertEquals(0, server.getRequestCount());
    }

    /** How many results of the type reached the game. */
    private static int results(String type) {
        int count = 0;
        for (String message : UnityPlayer.messages) {
            // The trailing comma keeps a type from matching a longer name; for example, "nat"
            // would not count "natBanner".
            if (message.contains("PageRecord{name=" + type + ",")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void messageAndPlacedNativeAdsGoToThePluginAndStopAtTheSameSwitch() {
        // Baselines are taken first because startup already logged requests of these types.
        int msg = pluginTook("msg");
        int placed = pluginTook("native");
        game.showMsgAD("{\"left\":10,\"top\":20,\"width\":300}", "m1");
        game.openYsAd("native", 10, 20, 300, 200);
        game.openYsAd("natBanner", 0, 0, 300, 50, 1);
        idle();
        // both were handed to the plugin to load (and be shown once loaded); its type switch stops them, so no
        // native ad loads, no template is put up and the game hears nothing back for them
        assertEquals(msg + 1, pluginTook("msg"));
        assertEquals(placed + 1, pluginTook("native"));
        assertEquals("", game.getNativeData("native"));
        assertEquals(0, game.getBannerHeight("native"));
        assertEquals(0, results("native"));
        // a type the config does not place answers at once
        assertEquals(1, results("natBanner"));
        // Closing the message must not cause a server request either.
        game.closeMSGAD("m1");
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aTimedPositionOpensItsTypeAtItsIntervalUntilClosed() {
        game.openAutoPos("plaque");
        idle();
        // The first result comes right after idle.
        assertEquals(1, results("plaque"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Exactly one more result within 60 seconds means the interval is over 30 and at most 60
        // seconds.
        assertEquals(2, results("plaque"));
        game.closeAutoPos("plaque");
        // After closing, 120 seconds pass with no new result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, results("plaque"));
    }

    @Test
    public void moreGameConfigAndReportsReachTheirServerAndItsPageOpens() throws Exception {
        game.requestXyxConfig(server.url("/xyx/config").toString());
        game.exposure(server.url("/xyx/shown").toString(), "menu");
        game.xyxAdClickExposure(false, server.url("/xyx/item").toString());
        // The three requests run in the background, so their paths go into a set rather than being
        // checked in order.
        java.util.Set<String> asked = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            asked.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }
        assertTrue(asked.contains("/xyx/config"));
        // exposure adds its source as a query parameter.
        assertTrue(asked.contains("/xyx/shown?source=menu"));
        assertTrue(asked.contains("/xyx/item"));
        // Polls for up to 100 × 20 ms = 2 seconds for the config string filled in the background.
        for (int i = 0; i < 100 && game.getXyxConfigString().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("{\"asked\":\"/xyx/config\"}", game.getXyxConfigString());

        // a click opens the item's link; the more-game page is the config's, in the in-app browser
        game.xyxAdClickExposure(true, "https://example.com/game.html");
        // getNextStartedActivity removes the intent it returns, so the next call sees the page
        // intent.
        Intent click = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertTrue(game.isMoreGameBtn());
        game.openMoreGame();
        idle();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("https://example.com/more-games.html"));
    }

    @Test
    public void aRequestWhoseConnectionDropsInItsBodyStillAnswersItsCaller() throws InterruptedException {
        // Arrays and a latch let the callback report back from another thread; the test waits up
        // to 5 seconds.
        final int[] code = {0};
        final CountDownLatch answered = new CountDownLatch(1);
        Requester.getRequester().request(server.url("/drop").toString(), null, response -> {
            code[0] = response.getCode();
            answered.countDown();
        }, "GET");
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // A body cut off partway still reaches the callback, with code -1.
        assertEquals(-1, code[0]);
    }

    @Test
    public void aSecondDownloadsRetryLeavesTheFirstOnesScheduled() throws InterruptedException {
        // two failed downloads each schedule their own retry on the shared delay thread
        final CountDownLatch retried = new CountDownLatch(2);
        // Both tasks wait 1000 ms. Advancing the main looper by 2 seconds and a latch of 2 require
        // both to run.
        ThreadUtils.executeTask(retried::countDown, 1000);
        ThreadUtils.executeTask(retried::countDown, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(retried.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void theInstallStatusReportedIsThatOfThePackageAsked() {
        // The app's own package is installed and gives 1; a package that is not installed gives 0.
        assertEquals(1, PkgUtil.getInstallStatus(game, game.getPackageName()));
        assertEquals(0, PkgUtil.getInstallStatus(game, "com.example.absent"));
    }

    @Test
    public void aTapOnTheSlideLayerReachesTheAdButtonBeneathIt() {
        ActiveButton slide = new ActiveButton();
        slide.setType(1);
        FrameLayout ad = new FrameLayout(game);
        Button button = new Button(game);
        final boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);
        ad.addView(button, new FrameLayout.LayoutParams(200, 100));
        View layer = new View(game);
        // The layer lies over the whole ad. The touch at 50,50 falls inside the 200×100 button, so
        // the click arrives only if the layer's listener passes the touch on.
        layer.setOnTouchListener(new SlideManager(slide, null));
        ad.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        game.addContentView(ad, new ViewGroup.LayoutParams(400, 400));
        idle();
        long now = android.os.SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
        assertTrue(clicked[0]);
    }

    @Test
    public void aShopMarkOnAnIconNotYetLaidOutIsSkippedAndOnALaidOutOneDrawn() {
        View icon = new View(game);
        ADECommerceMarkUtils.setECommerceViewGroup(game, new ECommerce(1, 2, null), icon);
        // An unlaid view has zero size, so no mark is set; after layout at 120×60 one is drawn.
        assertNull(icon.getBackground());
        icon.layout(0, 0, 120, 60);
        ADECommerceMarkUtils.setECommerceViewGroup(game, new ECommerce(1, 2, null), icon);
        assertNotNull(icon.getBackground());
    }

    @Test
    public void theConfigTellsWhichTypesExistAndAnUpdateAddsOne() throws IOException {
        assertTrue(game.isAdTypeExist("video"));
        assertFalse(game.isAdTypeExist("offerwall"));
        assertFalse(game.isAdReady("offerwall"));
        assertFalse(game.isAdBeOpenInLevel("plaque", 1));
        // The plaque position is open at level 2 but not at level 1.
        assertTrue(game.isAdBeOpenInLevel("plaque", 2));
        assertEquals("plaque-position", game.getAdPositionParam("plaque", "id"));
        assertEquals(20, game.getVideoLimitOpenNum());
        // an ad that is not ready gives a plain button
        assertEquals(0, game.getButtonType(1));

        // an updated config in the app's files comes before the shipped one
        try (FileOutputStream out = game.openFileOutput(AdManager.CONFIG_FILE, Context.MODE_PRIVATE)) {
            // The written config has only offerwall, so after the update video is gone and its
            // limit reads 0.
            out.write("{\"appId\":\"game-media-id\",\"positions\":{\"offerwall\":{\"id\":\"wall-position\"}}}".getBytes());
        }
        game.updateADCfg();
        assertTrue(game.isAdTypeExist("offerwall"));
        // Updating the config hands one offerwall request to the plugin.
        assertEquals(1, pluginTook("offerwall"));
        assertFalse(game.isAdTypeExist("video"));
        assertEquals(0, game.getVideoLimitOpenNum());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theInstallButtonsTextSizeIsInDpAfterItHasDrawn() {
        // the one-value size is in dp, as the two-value form takes it, also once the button has drawn
        AdInstallView button = new AdInstallView(game);
        button.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        button.setTextSize(14f);
        // With xhdpi, 14 dp is about 28 px; the tolerance is 0.5 px.
        assertEquals(DensityUtils.dip2px(game, 14f), button.getPaint().getTextSize(), 0.5f);
    }

    @Test
    public void anInteractiveRewardViewsTimerStopsWhenItIsDestroyed() {
        ZkInteractiveAdView view = new ZkInteractiveAdView(game);
        final int[] rewards = {0};
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() {}
            public void onAdFailed(VivoAdError error) {}
            public void onAdClick() {}
            public void onAdShow() {}
            public void onAdClose() {}
            public void onRewardVerify() { rewards[0]++; }
        });
        // resume starts the timer and destroy follows at once. The 3-second idle would let the
        // timer fire had it kept running.
        view.resume();
        view.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, rewards[0]);
    }

    @Test
    public void aRoundCornerAdViewMadeFromALayoutReportsItsClick() {
        // made through the attribute-set constructor, as a layout makes it
        AdRoundCornerView view = new AdRoundCornerView(game, null);
        final boolean[] clicked = {false};
        view.setOnADWidgetClickListener((v, analysis) -> clicked[0] = true);
        view.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void theRewardEndCardsCloseButtonHides() {
        RewardEndManager end = new RewardEndManager(game);
        // Set directly because no template was inflated to supply it.
        end.mClose2NText = new NativeText(new VafContext(game), null);
        end.showClose();
        assertTrue(end.isCloseShown());
        end.hideClose();
        assertFalse(end.isCloseShown());
    }

    @Test
    public void aMaterialLoadOfUrlsWithoutAnAdAnswersItsCaller() {
        final AdError[] failed = {null};
        // The assertions follow run() directly, so the failure must arrive before run returns.
        MaterialRequestTask.build()
                .setMaterialUrls(Collections.singletonList(server.url("/material.png").toString()))
                .setRequestMdTimeout(5000)
                .setUiThreadCallback(false)
                .setRequestCallback(new MaterialRequestCallback() {
                    public void onMaterialSuccess(ADItemData adItemData) {}
                    public void onMaterialFailed(AdError error) { failed[0] = error; }
                })
                .run();
        // the download fails here; the caller hears it
        assertNotNull(failed[0]);
        // Checks the exact error code reported.
        assertEquals(40216, failed[0].getErrorCode());
    }

    @Test
    public void twoLoadedSourcesOfTopPriorityWithoutShowWeightsStillGiveAWinner() {
        HashMap<Integer, PositionUnit> units = new HashMap<>();
        // Sources 2 and 3 share priority 1 and have no show weights.
        for (int source : new int[]{2, 3}) {
            PositionUnit unit = new PositionUnit();
            unit.sourceType = source;
            unit.priority = 1;
            units.put(source, unit);
        }
        FilterTask task = new FilterTask(units, "req", "pos");
        final Integer[] ready = {null};
        task.setCallback(new FilterCallback() {
            public void onAdReady(Integer mediaSource) { ready[0] = mediaSource; }
            public void onFailed(int errorCode, String errorMessage) {}
            public void onReport(UnionReportData data) {}
        });
        // Source 2 answers first.
        task.onAdLoad(new ResponseBean().setMediaSource(2).setSuccess(true));
        task.onAdLoad(new ResponseBean().setMediaSource(3).setSuccess(true));
        idle();
        // with no show weights to draw by, the first answer wins
        assertEquals(Integer.valueOf(2), ready[0]);
    }

    @Test
    public void aFloatIconsGifWithoutRoundCornersIsLaidOut() {
        // the float icon puts its gif in a GifView with no corner radius
        FloatIconPopupWindow popup = new FloatIconPopupWindow(game, 0, 0);
        popup.showFloatIcon(null, null, new byte[]{1}, null, null, null, null);
        idle();
        assertTrue(popup.isShowing());
        // Dismissed so the popup does not stay open for later tests.
        popup.dismiss();
    }
}
