package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.net.RequestTaskUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.IOException;

import app.pay.ad.manager.AdManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The ads from the start: the ad layer reads the shipped ad config and hands the game's ad calls to the ad plugin. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private MockWebServer server;

    @Before
    public void start() throws IOException {
        ShadowLog.setLoggable("", Log.ASSERT);
        UnityPlayer.messages.clear();
        Context app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        game = controller.get();
        idle();
        // the ad server stand-in: it answers each request with what it was asked
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getBody().readUtf8());
            }
        });
        server.start();
        FPSetting.getInstance().putString(RequestTaskUtil.KEY_AD_REQUEST_URL, server.url("/ads").toString());
    }

    @After
    public void stop() throws IOException {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the ad plugin's manager logged the type as it took the request (AdManager2.loadAD logs the bare type). */
    private static boolean pluginTook(String type) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            if (type.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachAdTypeGoesToThePluginAndStopsAtItsHiddenTypeSwitch() {
        // the start ad started the ad SDK with the config's app id (through the plugin's openSplash and loadAdSource)
        assertEquals("game-media-id", VivoAdManager.getInstance().getConfig().getMediaId());
        for (String type : new String[]{"splash", "banner", "plaque", "video"}) {
            // the ad layer handed a request for the type to the plugin on the start; AdManager2 took it, but its
            // type switch compares with hidden (empty) strings, so no agent loads it and it never becomes ready
            assertTrue(type, pluginTook(type));
            assertFalse(type, game.isAdReady(type));

            int before = UnityPlayer.messages.size();
            game.openAd(type, 1, 7, 3, 0);
            idle();
            // the game hears that the ad could not be opened: AdResultCall with its open call's values
            String result = UnityPlayer.messages.get(before + 1);
            System.out.println("== openAd(" + type + ") -> " + result);
            assertTrue(result, result.contains("PageRecord{name=" + type + ", index=1, url=7, code=1, type=3"));
        }
        // no request reached the ad server
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theConfigTellsWhichTypesExistAndAnUpdateAddsOne() throws IOException {
        assertTrue(game.isAdTypeExist("video"));
        assertFalse(game.isAdTypeExist("icon"));
        assertFalse(game.isAdReady("icon"));
        assertFalse(game.isAdBeOpenInLevel("plaque", 1));
        assertTrue(game.isAdBeOpenInLevel("plaque", 2));
        assertEquals("plaque-position", game.getAdPositionParam("plaque", "id"));
        assertEquals(20, game.getVideoLimitOpenNum());
        // an ad that is not ready gives a plain button
        assertEquals(0, game.getButtonType(1));

        // an updated config in the app's files comes before the shipped one
        try (FileOutputStream out = game.openFileOutput(AdManager.CONFIG_FILE, Context.MODE_PRIVATE)) {
            out.write("{\"appId\":\"game-media-id\",\"positions\":{\"icon\":{\"id\":\"icon-position\"}}}".getBytes());
        }
        game.updateADCfg();
        assertTrue(game.isAdTypeExist("icon"));
        assertTrue(pluginTook("icon"));
        assertFalse(game.isAdTypeExist("video"));
        assertEquals(0, game.getVideoLimitOpenNum());
    }
}
