/*
 * Starts GameActivity from the app's launch intent and calls its page-opening methods, reading
 * what each one started from the shadow activity after draining the main looper. Intents aimed at
 * WebViewActivity are then used to build that activity on its own, so its loaded url, error view,
 * download prompt and script bridge can be checked. The config-based pages are shown to start
 * nothing at all. One test builds SplashActivity with a notice message and checks the text and its
 * close button.
 */
package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galraren.WebViewActivity;
import com.jh.wxdj.vivo.R;
import com.torvafen.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

/** Web pages and the notice, opened through GameActivity as the game does from the start. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Kept so stop() can take the game through pause, stop and destroy after each test.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void start() {
        ShadowLog.setLoggable("", Log.ASSERT);
        Context app = RuntimeEnvironment.getApplication();
        // Uses the intent the launcher would send for this package, so the game starts as it does
        // on a device.
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        game = controller.get();
        // Runs the work posted during startup before any test looks at started intents.
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper first because a method may post the start instead of making it at once;
     * each call takes the oldest started intent and returns null when none is left.
     */
    private Intent nextStarted() {
        idle();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void innerPagesOpenTheInAppBrowserOnTheirUrl() {
        String url = "https://example.org/event/page.html";
        game.openInnerUrl(url);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        // Built from the very intent the game sent, so the page reads its url exactly as it would
        // in the app.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        System.out.println("== openInnerUrl -> " + page.getComponent().getShortClassName() + " loaded " + shadowOf(web.webView).getLastLoadedUrl());

        // an image that fails leaves the page up; the page itself failing shows the error view
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // A failing subresource, marked as not the main frame, must leave the page showing.
        client.onReceivedError(web.webView, request(url + "/logo.png", false), null);
        assertEquals(View.GONE, web.errorLayout.getVisibility());
        // The same failure on the main frame is what swaps in the error view.
        client.onReceivedError(web.webView, request(url, true), null);
        assertEquals(View.VISIBLE, web.errorLayout.getVisibility());

        // the other in-app pages given a url go the same way
        game.openDialogWeb("msg1", url + "?d");
        // openDialogWeb puts its url under the same extra key that WebViewActivity reads.
        assertEquals(url + "?d", nextStarted().getExtras().getString(nextUrlKey()));
        game.OpenWebGLGame(url + "?g");
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDownloadPromptDismissedWithBackPromptsAgainForTheNextDownload() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(nextUrlKey(), "https://example.org/apps");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        DownloadListener downloads = shadowOf(web.webView).getDownloadListener();
        // Only the url and a length of one are given; the first download opens a prompt.
        downloads.onDownloadStart("https://example.org/a.apk", "", "", "", 1L);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Back closes the prompt without either button being pressed.
        first.onBackPressed();
        idle();
        assertFalse(first.isShowing());
        downloads.onDownloadStart("https://example.org/b.apk", "", "", "", 1L);
        // A new dialog shows the next download is not blocked by the one closed with back.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Only the url and whether the request is for the main frame vary; the rest is a plain GET
     * with no headers.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The extra key WebViewActivity reads its url from (a hidden string, as the code computes it). */
    private static String nextUrlKey() {
        // The same key is used to pass the page's url in and to read the bridge's result extras
        // out.
        return sdk.common.util.text.codec.StringDecoder2.timer(new byte[]{}, 38);
    }

    @Test
    public void browserMarketAndDeepLinksBuildTheirViewIntents() {
        game.openUrl("https://example.org/a");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // openUrl hands the url to a VIEW intent unchanged.
        assertEquals(Uri.parse("https://example.org/a"), browser.getData());

        game.openMarket("com.example.game");
        // The package name goes into the market details query as id.
        assertEquals(Uri.parse("market://details?id=com.example.game"), nextStarted().getData());
        game.openAppraise();
        // openAppraise builds the same market link for the game's own package.
        assertEquals(Uri.parse("market://details?id=" + game.getPackageName()), nextStarted().getData());

        // openDeepLink returns 1 once it has started a VIEW intent for the link.
        assertEquals(1, game.openDeepLink("alipays://platformapi/startapp?appId=1"));
        assertEquals("alipays", nextStarted().getData().getScheme());
        // An empty link returns 0, and the null that follows shows nothing was started.
        assertEquals(0, game.openDeepLink(""));
        assertNull(nextStarted());
    }

    @Test
    public void pagesFromTheConfigOpenNothingWhileTheConfigCannotBeRead() {
        // the config file's path comes from a hash whose (hidden) algorithm name does not resolve
        game.openUserAgreement();
        game.openPrivacyPolicy();
        game.openFeedback("q", "1");
        game.openActivityNotice();
        // The oldest started intent would be returned here, so a single null proves none of the
        // four calls opened a page.
        assertNull(nextStarted());
    }

    @Test
    public void theNoticeShowsItsMessage() {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(app.base.base.common.common.StringDecoder.decode(new byte[]{}, 204), "Server maintenance at 22:00");
        // as openActivityNotice does before it opens the popup
        app.cache.page.common.util.ParamParser.init(RuntimeEnvironment.getApplication());
        SplashActivity popup = Robolectric.buildActivity(SplashActivity.class, notice).setup().get();
        // The text view with id wyv shows the message exactly as it was passed in.
        assertEquals("Server maintenance at 22:00", ((TextView) popup.findViewById(R.id.wyv)).getText().toString());
        // Clicking the view with id rom closes the popup.
        popup.findViewById(R.id.rom).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void theJsBridgeAnswersTheCaller() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(nextUrlKey(), "https://example.org/reward");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // JsBridge is an inner class, so it has to be created on this page to act on it.
        WebViewActivity.JsBridge bridge = web.new JsBridge();

        bridge.giveReward("coins");
        // giveReward sets result code 2 and returns its argument under the url key.
        assertEquals(2, shadowOf(web).getResultCode());
        assertEquals("coins", shadowOf(web).getResultIntent().getExtras().getString(nextUrlKey()));
        bridge.jumpTo("shop");
        // jumpTo sets result code 3, replacing the earlier result, and returns its target the same
        // way.
        assertEquals(3, shadowOf(web).getResultCode());
        assertEquals("shop", shadowOf(web).getResultIntent().getExtras().getString(nextUrlKey()));
        // goback closes the page.
        bridge.goback();
        assertTrue(web.isFinishing());
    }
}
