package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.fe.social.AgentManager;
import com.invjns.ConfigStore;
import com.plugin.agent.SocialAgent;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.sdk.callback.Settings;
import app.sdk.callback.SettingsListener;

/** Analytics events and social calls made on GameActivity as the game does from the start. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityAnalyticsSocialTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * Agents this test puts into the shared AgentManager singleton, so stop() can take exactly
     * these back out and no other test sees them.
     */
    private final List<SocialAgent> added = new ArrayList<>();

    @Before
    public void start() {
        ShadowLog.setLoggable("", Log.ASSERT);
        // UnityPlayer.messages is static and keeps growing across tests; clearing it before the
        // start makes the start's messages the first ones indexed.
        UnityPlayer.messages.clear();
        Context app = RuntimeEnvironment.getApplication();
        // The package's own launch intent is used, so the activity starts as the game does;
        // setup() runs it through create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        // Work posted to the main looper during the start has to run before a test looks at
        // messages or calls.
        idle();
    }

    @After
    public void stop() {
        // Only this test's agents are removed; the singleton's own agents stay for the next test.
        AgentManager.getAgents(AgentManager.getInstance()).removeAll(added);
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Many GameActivity calls post their work to the main thread, so a message or call shows
        // up only after the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The recorded calls are static lists that outlive each test, so a test clears them before it
     * asserts exact contents.
     */
    private static void clearAnalytics() {
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
        Tracking.calls.clear();
    }

    @Test
    public void analyticsEventsReachUmengAndReyunWithTheirValues() {
        // the start registered the plugins with the hub: the Umeng plugin saw the activity resume
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.stream().anyMatch(c -> c.startsWith("resume ")));
        // Cleared after the resume check, so the equality checks below see only this test's three
        // calls.
        clearAnalytics();

        activity.TJEventValue("level_gift", "{\"coins\":\"30\"}", 5);
        activity.startLevel("3");
        activity.TJPayAndBuy("6", "gem", 10, "0.6", 3);
        idle();

        // The JSON string {"coins":"30"} arrives as the map {coins=30}, followed by the number 5
        // as the value.
        assertEquals(Collections.singletonList("eventValue level_gift {coins=30} 5"), MobclickAgent.calls);
        // the pay source 3 is mapped into Umeng's range (20 + source)
        assertEquals(List.of("startLevel 3", "pay 6.0 gem 10 0.6 23"), UMGameAgent.calls);
        // the Reyun adapter got the same event with its values
        assertTrue(Tracking.calls.toString(), Tracking.calls.contains("event level_gift {coins=30}"));
    }

    @Test
    public void eventValueJsonBecomesTheEventMap() {
        clearAnalytics();
        // number -1: a custom event with the JSON's pairs; an empty key is dropped
        activity.TJEventValue("shop", "{\"item\":\"sword\",\"\":\"x\"}", -1);
        // any other number: an event with a value
        activity.TJEventValue("shop", "{\"price\":\"12\"}", 2);
        // no data or no JSON: nothing is sent
        activity.TJEventValue("shop", "", 2);
        activity.TJEventValue("shop", "not json", 2);
        assertEquals(List.of("event shop {item=sword}", "eventValue shop {price=12} 2"), MobclickAgent.calls);
    }

    @Test
    public void gameValuesReportsAndRedPacketGroups() {
        // the node info: until the game sets it, the game is asked for it (SceneEvent 18); then it is given back
        assertEquals("", activity.getAutoNodeInfo());
        activity.setNodeInfo("{\"node\":3}");
        assertEquals("{\"node\":3}", activity.getAutoNodeInfo());
        // the user data the game reported comes back with its answer and time (SceneEvent 23)
        activity.reportUserData("lv5");
        activity.getReportUserData();
        idle();
        // One message is the ask for the node info from the first getAutoNodeInfo. The other two
        // are identical, including the time they carry. Setting the node info stops further asks.
        assertEquals(3, UnityPlayer.messages.size());
        assertEquals(".()", UnityPlayer.messages.get(0));
        assertTrue(UnityPlayer.messages.get(1).startsWith(".(lv5#"));
        assertEquals(UnityPlayer.messages.get(1), UnityPlayer.messages.get(2));

        // a report reaches the analytics hub with its data, the scene the game set and its common parameters;
        // before the game has set its scene, it is asked for it (SceneEvent 9)
        clearAnalytics();
        activity.kafkaReport(12, "open");
        activity.setSceneName("shop");
        activity.setCommonParameter("uid=7");
        activity.TJChargeResult("ok");
        idle();
        // Index 3 follows the three earlier messages. kafkaReport ran before setSceneName, so the
        // game is asked for its scene exactly once.
        assertEquals(".()", UnityPlayer.messages.get(3));
        // Two events: the report, sent under its number 12, and the charge result. The scene and
        // common parameter are found only in the second.
        assertEquals(2, MobclickAgent.calls.size());
        assertTrue(MobclickAgent.calls.get(0), MobclickAgent.calls.get(0).startsWith("event 12 ") && MobclickAgent.calls.get(0).contains("data=open"));
        String charge = MobclickAgent.calls.get(1);
        assertTrue(charge, charge.startsWith("event chargeResult ") && charge.contains("scene=shop") && charge.contains("common=uid=7"));
        assertTrue(Tracking.calls.toString(), Tracking.calls.stream().anyMatch(c -> c.startsWith("event chargeResult ")));

        // the red-packet groups come from the game's server: a group keeps its place and ticket, the chats count them
        UnityPlayer.messages.clear();
        // A name gets the next index the first time it is seen. group-a gets 0 and group-b gets 1.
        // The repeat of group-a gets the same message as its first call.
        activity.getHbGroupMsg(7, "group-a");
        activity.getHbGroupMsg(7, "group-b");
        activity.getHbGroupMsg(7, "group-a");
        activity.getHbGroupMsg(7, "");
        activity.getChatList();
        idle();
        assertTrue(UnityPlayer.messages.get(0).startsWith(".(0group-a"));
        assertTrue(UnityPlayer.messages.get(1).startsWith(".(1group-b"));
        assertEquals(UnityPlayer.messages.get(0), UnityPlayer.messages.get(2));
        // An empty group name answers -1 and is not counted, so the chat list reports the 2
        // distinct groups.
        assertEquals(".(-1)", UnityPlayer.messages.get(3));
        assertEquals(".(2)", UnityPlayer.messages.get(4));
    }

    @Test
    public void customerServiceResultComesBackToTheGame() {
        // without a WeChat agent the call fails and the game hears it: no code, no message
        activity.openWxCustomer("https://example.com/kf", "corp");
        idle();
        assertEquals(Collections.singletonList(".()"), UnityPlayer.messages);

        // with a type-1 agent its result comes back; the (hidden) JSON keys read the agent's value
        FakeAgent wx = add(new FakeAgent(1));
        UnityPlayer.messages.clear();
        activity.openWxCustomer("https://example.com/kf", "corp");
        idle();
        assertEquals("https://example.com/kf corp", wx.received);
        // With no agent the answer is ".()", with an empty code and message. Here both read the
        // agent's one value, "ok", and appear one after the other.
        assertEquals(Collections.singletonList(".(okok)"), UnityPlayer.messages);
    }

    @Test
    public void socialCallsGoToTheAgentOfTheirType() {
        FakeAgent first = add(new FakeAgent(1));
        FakeAgent second = add(new FakeAgent(2));
        // A type counts as supported only while an agent of that type is registered. Nothing has
        // type 3.
        assertTrue(activity.isSupportSocialAgent(2));
        assertFalse(activity.isSupportSocialAgent(3));

        // share picks the agent by the type in its parameters (under a hidden key)
        activity.share("{\"\":\"2\",\"title\":\"hi\"}");
        idle();
        assertEquals("share hi", second.received);
        // Only the type-2 agent is called; the type-1 agent's record stays null.
        assertEquals(null, first.received);

        // mini programs, like customer service, go to the WeChat agent, type 1
        activity.openMiniProgram("gh_123", "pages/index");
        idle();
        assertEquals("mini gh_123 pages/index", first.received);
    }

    @Test
    public void agentClassesAndDefaultTypeFromConfig() {
        // the config names an agent class inside XML; the element's (hidden) tag matches no element, so none loads
        ConfigStore.putString("", "<agents><agent>" + FakeAgent.class.getName() + "</agent></agents>");
        // A new manager rather than the singleton, so reading the config cannot add to or disturb
        // the shared agents.
        AgentManager manager = new AgentManager();
        manager.init();
        assertTrue(AgentManager.getAgents(manager).isEmpty());
        // the default type is read from an asset whose (hidden) name does not open: it stays 1
        FakeAgent one = new FakeAgent(1);
        // The type-2 agent is added first, so the result shows the default agent is chosen by type
        // and not by position.
        AgentManager.getAgents(manager).add(new FakeAgent(2));
        AgentManager.getAgents(manager).add(one);
        assertSame(one, manager.getDefaultAgent());
    }

    private FakeAgent add(FakeAgent agent) {
        added.add(agent);
        AgentManager.getAgents(AgentManager.getInstance()).add(agent);
        return agent;
    }

    /** A social agent of one type that notes what it is asked and answers with one value under the empty key. */
    public static class FakeAgent extends SocialAgent {
        private final int type;
        String received;

        /**
         * Without a given type the agent is type 1.
         */
        public FakeAgent() {
            this(1);
        }

        FakeAgent(int type) {
            this.type = type;
        }

        /**
         * A new map for each answer, so a listener that changes it does not affect later answers.
         */
        private static Settings answer() {
            HashMap<String, String> values = new HashMap<>();
            values.put("", "ok");
            return new Settings("", values);
        }

        /**
         * onReady runs at once, so the agent is ready within init itself.
         */
        @Override public void init(Context context, Runnable onReady) { onReady.run(); }
        @Override public int getType() { return type; }
        @Override public boolean isInited() { return true; }
        @Override public boolean isLogined() { return false; }
        @Override public boolean isSupportSocialAgent() { return true; }
        @Override public boolean isInviteEnable() { return false; }
        @Override public void login(SettingsListener listener) { }
        @Override public void loginWithType(int loginType, SettingsListener listener) { }
        @Override public void logout() { }
        @Override public Settings getLoginResult() { return null; }
        @Override public Settings getUserInfo() { return null; }
        @Override public void setUserInfo(HashMap<String, String> info) { }
        @Override public void updateUserInfo(SettingsListener listener) { }
        @Override public void updateUserInfoOfType(SettingsListener listener, int type) {
            received = "userInfo " + type;
            listener.onSettings(answer());
        }
        @Override public void share(HashMap<String, String> params, SettingsListener listener) {
            received = "share " + params.get("title");
            listener.onSettings(answer());
        }
        @Override public void invite(HashMap<String, String> params, SettingsListener listener) { }
        @Override public void askPeople(int requestCode, String[] items, String title, String content, SettingsListener listener) { }
        @Override public void launchMiniProgram(String appId, String page) { received = "mini " + appId + " " + page; }
        @Override public void openWxCustomer(String corpId, String url, SettingsListener listener) {
            received = corpId + " " + url;
            listener.onSettings(answer());
        }
        @Override public void open() { }
    }
}
