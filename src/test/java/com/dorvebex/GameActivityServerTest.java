/*
 * Drives GameActivity's server calls under Robolectric in the order a game would make them, and
 * reads each result back from the message list that UnityPlayer records. Before each test, start
 * builds and resumes a fresh activity, idles the main looper and empties that list, so a test only
 * sees messages from its own calls. After each test, stop tears the activity down. The helpers
 * last and answer idle the looper before reading, then pull the argument text or the JSON object
 * out of the newest message. Game, product and questionnaire ids carry a System.nanoTime suffix so
 * each run starts from a new key.
 */
package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import game.server.GameServer;

/** The game's server features, called on GameActivity as the game does from the start, each ending in its message to the game. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityServerTest {
    /**
     * Kept so that stop can take the same activity through pause, stop and destroy; activity is
     * the instance it built.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void start() {
        ShadowLog.setLoggable("", Log.ASSERT);
        Context app = RuntimeEnvironment.getApplication();
        // Starts GameActivity with the app's own launch intent, as the launcher would; setup takes
        // it through create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // Startup work queued on the main looper runs first and its messages are then dropped, so
        // last() can only return a message caused by the test's own calls.
        idle();
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        // Ends the activity's life so that no running activity carries over into the next test.
        controller.pause().stop().destroy();
    }

    /**
     * Runs the tasks already queued on the main looper, so any messages they send are recorded
     * before a check reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the last message gave the game (object, method and separators are hidden strings). */
    private static String last() {
        idle();
        // Fails with an index error if no message has been recorded since start cleared the list.
        String message = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // Keeps the text after the first '(' and drops the final character, so a message of the
        // form name(0{...}4) yields 0{...}4.
        return message.substring(message.indexOf('(') + 1, message.length() - 1);
    }

    /** The server's answer inside the last message. */
    private static JSONObject answer() throws Exception {
        String text = last();
        // Cuts from the first '{' to the last '}' inclusive, leaving out status digits on either
        // side, as in 0{...}40; a text with no braces throws.
        return new JSONObject(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1));
    }

    @Test
    public void cashOut() throws Exception {
        activity.netCashLogin();
        assertEquals("000", last());                           // fen, coins, withdrawals
        activity.netCashWithdraw("wx", 1, 0.3f);
        assertTrue(last().endsWith("}24"));                    // no account bound, request 4
        activity.netCashBindWX("head", "nick", "openid", "pic");
        assertTrue(last().endsWith("}02"));
        activity.netCashAwardCoins(5000);
        // Read in the field order noted above, this is 50 fen, 5000 coins and no withdrawals yet.
        assertEquals("5050000", last());
        activity.netCashWithdraw("wx", 1, 0.3f);
        // The requested 0.3 is recorded as 30 fen, at a hundred fen per unit.
        assertEquals(30, answer().getJSONObject("data").getJSONObject("record").getInt("fen"));
        assertTrue(last().endsWith("}04"));
        activity.netCashGetPiggly();                           // a tenth of the award went into the piggy bank
        assertEquals("2525001", last());
        activity.netCashGetRecordRequire("");
        // Only the withdrawal made after binding is listed; the one refused earlier left no
        // record.
        assertEquals(1, answer().getJSONObject("data").getJSONArray("records").length());
    }

    @Test
    public void invite() throws Exception {
        activity.inviteLogin();
        assertFalse(answer().getJSONObject("data").getString("code").isEmpty());
        activity.invitePassReport(3);
        activity.inviteADReport(2);
        assertTrue(last().startsWith("0{") && last().endsWith("}40"));
        activity.inviteWithDraw(1, 0.2f);
        assertTrue(last().startsWith("2{"));                   // no WeChat bound
        activity.inviteBindWX("head", "nick", "openid", "name");
        activity.inviteWithDraw(1, 0.2f);
        assertTrue(last().startsWith("0{") && last().endsWith("}20"));
        activity.getInviteDrawList(0, 10);
        // The 0.2 withdrawal appears as 20 fen, again at a hundred fen per unit.
        assertEquals(20, answer().getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("fen"));
        activity.getInviteDevoteList(1, 10);
        assertEquals("ad", answer().getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("kind"));
    }

    @Test
    public void pvp() throws Exception {
        activity.pvpLogin("head", "openid", "nick");
        assertTrue(last().endsWith("}1"));                     // one ticket
        activity.pvpGameStart("duel");
        assertTrue(last().startsWith("0{") && last().endsWith("}0"));
        activity.pvpGameStart("duel");
        assertTrue(last().startsWith("2{"));                   // no ticket left
        activity.pvpTicketReport(3, 1);
        assertTrue(last().endsWith("}1"));
        activity.pvpReceiveAward("duel");
        // The balance is three times GameServer.PVP_STAR_FEN, matching the 3 passed to
        // pvpTicketReport above.
        assertEquals(3 * GameServer.PVP_STAR_FEN, answer().getJSONObject("data").getInt("balance"));
        activity.pvpWithDraw("duel");
        activity.pvpWithDrawList(0, 10);
        // The list entry holds the same fen amount as the balance above, so the withdrawal took
        // all of it.
        assertEquals(3 * GameServer.PVP_STAR_FEN, answer().getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("fen"));
    }

    @Test
    public void integralAndRank() throws Exception {
        activity.getIntegralData();
        assertTrue(last().startsWith("0{"));
        activity.reportIntegral("120");
        assertTrue(last().startsWith("120{"));
        assertTrue(answer().getJSONObject("data").getJSONArray("tasks").getJSONObject(0).getBoolean("done"));
        activity.reportIntegral("many");
        // A score that is not a number is answered with code 4 instead of a result.
        assertEquals(4, answer().getInt("code"));
        activity.reportBalance(300, 20);
        assertEquals(300, answer().getJSONObject("data").getInt("balance"));
        // A new game id each run means the rank list holds only the two scores submitted here.
        String game = "rank-" + System.nanoTime();
        activity.sumbitRankData(game, 50, 0, 30, 1);
        assertTrue(last().startsWith("1{"));
        activity.sumbitRankData(game, 40, 0, 10, 1);           // a lower score keeps the best one
        activity.openRank();
        assertEquals(50, answer().getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("score"));
    }

    @Test
    public void gameSystemAccount() throws Exception {
        // A new product id each run means the query below finds no account from an earlier run.
        activity.setGameSystemUrl("https://localhost/game", "product-" + System.nanoTime());
        activity.gameSystemQuery("");
        assertEquals(2, answer().getInt("code"));              // no account yet
        HashMap<String, String> custom = new HashMap<>();
        custom.put("skin", "red");
        // This first login for open-1 creates the account, and its gold is taken from the 100
        // passed here.
        activity.gameSystemLogin("open-1", "sign", "1.0", 3, 100, 5, 0, custom, "game", "", "android");
        JSONObject data = answer().getJSONObject("data");
        assertTrue(data.getBoolean("created"));
        assertEquals(100, data.getInt("gold"));
        activity.gameSystemReport("", 500, 7, 2, custom, "game", "");
        activity.gameSystemQuery("");
        data = answer().getJSONObject("data");
        assertEquals(1002, data.getInt("act"));
        // The report replaced the gold with 500, and the custom map passed in is kept with the
        // account.
        assertEquals(500, data.getInt("gold"));
        assertEquals("red", data.getJSONObject("custom").getString("skin"));
        activity.gameSystemLogin("open-1", "sign", "1.0", 0, 0, 0, 0, custom, "game", "", "android");
        // A second login with the same open-1 finds the existing account instead of creating one.
        assertFalse(answer().getJSONObject("data").getBoolean("created"));
    }

    @Test
    public void update() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed version code, so the first published version matches it and the second is
        // exactly one higher.
        int code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        GameServer.publishVersion(app.getPackageName(), "same", code, "https://localhost/same.apk", false, "");
        activity.getVerForNet();
        assertFalse(new JSONObject(last()).getBoolean("update"));
        GameServer.publishVersion(app.getPackageName(), "next", code + 1, "https://localhost/next.apk", false, "fixes");
        activity.getVerForNet();
        JSONObject info = new JSONObject(last());
        assertTrue(info.getBoolean("update") && info.getBoolean("show"));
        assertEquals("next", info.getString("verName"));
        // getUpdateInfo returns the same JSON text as the last update message the game received.
        assertEquals(last(), activity.getUpdateInfo());
        activity.hideUpdateWin();
        activity.getVerForNet();
        // After hideUpdateWin, a newer version is still reported but show turns false.
        assertFalse(new JSONObject(last()).getBoolean("show"));
    }

    @Test
    public void questionnaire() throws Exception {
        GameServer.publishQuestionnaire("question", "q-" + System.nanoTime(), 2, "https://localhost/q");
        // The state is 0 before the questionnaire is answered and 1 after openQuestionnaire has
        // sent its answers.
        assertEquals(0, activity.getQuestionResState());
        activity.getQuestionWinConfig();
        assertTrue(last().startsWith("1{"));
        activity.openQuestionnaire("{\"q1\":\"a\"}");
        assertEquals("true", last());
        assertEquals(1, activity.getQuestionResState());
        activity.getQuestionWinConfig();
        assertTrue(last().startsWith("0{"));
        GameServer.publishQuestionnaire("survey", "s-" + System.nanoTime(), 3, "https://localhost/s");
        activity.getSurveyVerForNet();
        assertTrue(last().startsWith("3{"));
        activity.openSurveyH5("");
        assertTrue(last().startsWith("1{"));
    }
}
