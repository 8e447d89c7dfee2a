package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fe.social.AgentManager;
import com.invjns.ConfigStore;
import com.jh.wxdj.vivo.R;
import com.unity3d.player.UnityPlayer;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.action.SdkInitializer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.sdkimpl.SdkDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import app.hook.instrumentation.sdk.settings.VivoSdkManager;

/**
 * Login, account, real name, exit, billing points, pay, the minors' pay limit and missed orders, called on
 * GameActivity as the game does from the start, through the account SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityAccountTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void start() {
        ShadowLog.setLoggable("", Log.ASSERT);
        UnityPlayer.messages.clear();
        // each test starts the app anew: the account SDK's start runs again
        VivoSdkManager.getInstance().initialized = false;
        Context app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        ConfigStore.putString("", "");
        SdkManager.getInstance().payLimit.application = -1;
        SdkManager.getInstance().setConsumeOrderSwitch(false);
        PayManager.getInstance().clearSession();
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK's worker threads run until the game has that many messages (or a while, for none). */
    private static void settle(int messages) throws InterruptedException {
        for (int i = 0; i < (messages == 0 ? 5 : 100) && UnityPlayer.messages.size() < messages; i++) {
            Thread.sleep(40);
            idle();
        }
    }

    /** The config's app id key is hidden, so the start gave none; the test gives the app id a config would. */
    private static void startAccountSdk() {
        VivoSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "105000001");
        idle();
    }

    @Test
    public void accountSdkStartsWithTheConfigAppId() {
        // the start asked the account SDK to start with the config's app id: it is empty, so the SDK did not start
        assertFalse(VivoSdkManager.getInstance().isInitialized());
        assertFalse(activity.isSupportExit());
        activity.login(1);
        activity.getUserInfo(1);
        idle();
        // both answers are failures; the game's texts for them are hidden
        assertEquals(List.of(".()", ".()"), UnityPlayer.messages);

        startAccountSdk();
        assertTrue(activity.isSupportExit());
        // with no flag from the SDK's config server the SDK takes its web route
        assertTrue(SdkInitializer.getInstance().getProvider() instanceof SdkDelegate);
    }

    @Test
    public void loginOpensTheSdkPageAndTheAccountReachesTheGame() throws InterruptedException {
        startAccountSdk();
        activity.loginAndGetUserInfo(1);
        settle(0);
        // the SDK opens its login page, whose address is hidden: no page opens and nothing comes back
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(UnityPlayer.messages.isEmpty());

        // the page's sign-in, as its bridge hands it to the SDK, reaches the game with the account
        PluginInfo account = new PluginInfo();
        account.setOpenId("open-7");
        account.setAuthToken("token-7");
        account.setName("Li Lei");
        AccountManager.getInstance().dispatchLoginResult(0, account, -1);
        idle();
        String info = "{\"name\":\"Li Lei\",\"openId\":\"open-7\",\"authToken\":\"token-7\"}";
        assertEquals(Collections.singletonList(".(" + info + ")"), UnityPlayer.messages);

        // the account is known now: getUserInfo answers at once; after closeAccount it logs in again
        UnityPlayer.messages.clear();
        activity.getUserInfo(1);
        idle();
        assertEquals(Collections.singletonList(".(" + info + ")"), UnityPlayer.messages);
        activity.closeAccount();
        activity.getUserInfo(1);
        settle(0);
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void anAccountGivesItsOwnUrl() {
        // a login recorded for the app under its token, which here is also its id
        PluginInfo account = new PluginInfo();
        account.setToken("u-1");
        account.setId("u-1");
        account.setUrl("https://a.example/u-1");
        PluginRegistry.getInstance().init(activity);
        PluginRegistry.getInstance().register(activity.getPackageName(), account, null);
        try {
            assertEquals("https://a.example/u-1", account.getUrl());
        } finally {
            PluginRegistry.getInstance().removePackageKey(activity.getPackageName(), 0);
        }
        // an account with no recorded entry gives its own url as well
        PluginInfo other = new PluginInfo();
        other.setId("u-2");
        other.setUrl("https://a.example/u-2");
        assertEquals("https://a.example/u-2", other.getUrl());
    }

    @Test
    public void realNameThroughTheAccountSdk() throws InterruptedException {
        // the resident-ID rules answer with hidden (empty) texts, for a fault as for none: both IDs pass
        assertTrue(activity.identityCardVerification("11010519491231002X"));
        assertTrue(activity.identityCardVerification("123"));

        // the player agreed to the privacy policy before the SDK started
        core.app.base.base.util.ApplicationHolder.getSharedInstance().getApplication()
                .getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        startAccountSdk();
        // the web route has no real-name form: it answers status 5 at once
        activity.openAuth();
        idle();
        assertEquals(Collections.singletonList(".(1{\"status\":5}0)"), UnityPlayer.messages);

        // the real-name query goes to the SDK's server, whose address is hidden: it fails and the game gets no data
        UnityPlayer.messages.clear();
        activity.certification("Li Lei", "11010519491231002X");
        settle(1);
        assertEquals(Collections.singletonList(".()"), UnityPlayer.messages);
        assertEquals(0, activity.authState());
    }

    @Test
    public void exitDialogCancelledThenConfirmed() {
        startAccountSdk();
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        activity.openExitGame();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // its button texts are hidden (empty), so Android hides the buttons; what they do is joined
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(player.destroyed);

        activity.openExitGame();
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(again.isShowing());
        assertTrue(player.destroyed);
    }

    @Test
    public void accountLevelAndWeChatInfo() {
        // the level is the game-system account's, from the game's server
        activity.getAccountLevel();
        idle();
        assertTrue(UnityPlayer.messages.get(0), UnityPlayer.messages.get(0).contains("no account"));
        activity.gameSystemLogin("open-9", "sign", "1.0", 5, 10, 2, 0, "", "app", "product", "android");
        UnityPlayer.messages.clear();
        activity.getAccountLevel();
        idle();
        assertTrue(UnityPlayer.messages.get(0), UnityPlayer.messages.get(0).contains("\"grade\":5"));

        // the WeChat agent (type 1) answers the user's info
        GameActivityAnalyticsSocialTest.FakeAgent wx = new GameActivityAnalyticsSocialTest.FakeAgent(1);
        AgentManager.getAgents(AgentManager.getInstance()).add(wx);
        try {
            UnityPlayer.messages.clear();
            activity.getWeChatInfo(1);
            idle();
            assertEquals("userInfo 1", wx.received);
            assertEquals(Collections.singletonList(".({\"\":\"ok\"})"), UnityPlayer.messages);
        } finally {
            AgentManager.getAgents(AgentManager.getInstance()).remove(wx);
        }
    }

    /** The one message the game got, then clears it; of a pay result it shows the order number (its other texts are hidden). */
    private static String payMessage() {
        assertEquals(UnityPlayer.messages.toString(), 1, UnityPlayer.messages.size());
        String message = UnityPlayer.messages.remove(0);
        return message.substring(2, message.length() - 1);
    }

    @Test
    public void billingPointsFromTheFeeFile() throws Exception {
        assertFalse(activity.isPayReady());
        assertFalse(activity.isBillingPointExist("1"));

        // the app's own copy of the fee file: its item elements have hidden (empty) names, so none is read
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("fee.xml", Context.MODE_PRIVATE)) {
            out.write("<fee><item><id>1</id><type>0</type><name>gem</name><price>600</price></item></fee>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertFalse(activity.isBillingPointExist("1"));
        assertEquals("[]", activity.getDefaultFeeInfo());
        assertEquals("", activity.getFeeItemByTypeAndId(0, 1));

        // a pay of a billing point that is not there fails at once; the game hears it with no order
        startAccountSdk();
        assertTrue(activity.isPayReady());
        activity.orderPay(1);
        idle();
        assertEquals("", payMessage());
    }

    @Test
    public void payThroughTheSdkCashier() {
        startAccountSdk();
        activity.orderPay(3, 1, "", "600", 1, "gem", "cb", "sign");
        idle();
        // the SDK opens its cashier page, whose address is hidden: no page opens and nothing comes back yet
        assertTrue(PayManager.getInstance().isPaying());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(UnityPlayer.messages.isEmpty());

        // the cashier page closes with no result from the billing service: the SDK answers unpaid (code -1)
        PayManager.getInstance().finishPay(activity);
        idle();
        String refused = payMessage();
        assertTrue(refused, refused.matches("\\d+-\\d+"));
        assertEquals(-1, activity.getChargeStatus());
        assertEquals(0, SdkManager.getInstance().payLimit.getAttach());

        // the test's own call makes the next pay succeed: paid amounts count towards the month's limit
        activity.orderPay(3, 1, "", "600", 1, "gem", "cb", "sign");
        PayManager.getInstance().onPayResult(0, "ignored", "trans-1");
        PayManager.getInstance().finishPay(activity);
        idle();
        assertTrue(payMessage().matches("\\d+-\\d+"));
        assertEquals(0, activity.getChargeStatus());
        assertEquals(600, SdkManager.getInstance().payLimit.getAttach());
        // the game compares the result type with hidden (empty) texts: it records no result as paid
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void aCancelledPayReachesTheGameAsNotPaid() {
        // the client app's cancel notice for an order hands the game's pay callback the cancel code, not 0 (paid)
        com.vivo.unionsdk.action.SdkManager union = com.vivo.unionsdk.action.SdkManager.getInstance();
        int[] code = {0};
        com.vivo.unionsdk.action.SdkManager.getPayCallbacks(union).put("cp-5", (VivoPayCallback) (c, info) -> code[0] = c);
        union.onPayCancelled(new OrderResultInfo.Builder().cpOrderNumber("cp-5").build(), true);
        assertEquals(-1, code[0]);
    }

    @Test
    public void minorsLimitRefusesAnAmount() {
        startAccountSdk();
        // the limit is on by the config's (hidden) switch; the stored age cannot be read, so every pay is refused
        ConfigStore.putString("", "on");
        activity.orderPay(3, 1, "", "600", 1, "gem", "cb", "sign");
        idle();
        assertEquals("", payMessage());
        assertFalse(PayManager.getInstance().isPaying());

        // a 12-year-old, as the SDK's real-name answer gives the age: more than 50 yuan at once is refused
        SdkManager.getInstance().payLimit.application = 12;
        activity.orderPay(3, 1, "", "6000", 1, "gem", "cb", "sign");
        idle();
        assertEquals("", payMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the notice names what is left of the month's 200 yuan (its words are hidden)
        float left = (20000 - SdkManager.getInstance().payLimit.getAttach()) / 100.0f;
        assertEquals(String.valueOf(left), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // 6 yuan is allowed and goes to the SDK's cashier
        activity.orderPay(3, 1, "", "600", 1, "gem", "cb", "sign");
        idle();
        assertTrue(PayManager.getInstance().isPaying());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void missedOrdersListedAndReplenished() {
        startAccountSdk();
        // the SDK asks its order server, whose address is empty: nothing comes back
        activity.getLostOrderData();
        idle();
        assertTrue(UnityPlayer.messages.isEmpty());

        // the order server's answer, as its parser hands it to the SDK, reaches the game as the missed orders
        SdkDelegate sdk = (SdkDelegate) SdkInitializer.getInstance().getProvider();
        SdkDelegate.missOrderHelperOf(sdk).handleOrderResult("[{\"\":\"cp-1\"}]");
        idle();
        String list = "[{\"cpOrderNumber\":\"cp-1\",\"transNo\":\"cp-1\"}]";
        assertEquals(Collections.singletonList(".(1" + list + ")"), UnityPlayer.messages);
        assertEquals(list, activity.getUnshippedOrderList());

        // replenished: each goes to the game as paid, and they are reported delivered
        UnityPlayer.messages.clear();
        activity.replenishmentPayOrder();
        idle();
        assertEquals("cp-1", payMessage());
        assertEquals("[]", activity.getUnshippedOrderList());

        // with the consume switch on the game reports each order it delivers itself
        activity.setConsumeOrderSwitch(true);
        SdkDelegate.missOrderHelperOf(sdk).handleOrderResult("[{\"\":\"cp-2\"}]");
        activity.replenishmentPayOrder();
        idle();
        assertTrue(activity.getUnshippedOrderList().contains("cp-2"));
        assertEquals("", activity.consumePayOrder("cp-9"));
        // the game checks an order: while it is not delivered the game gets it, an unknown one gets none
        UnityPlayer.messages.clear();
        activity.checkOrderId("cp-2");
        activity.checkOrderId("cp-9");
        idle();
        assertEquals(List.of(".(1[{\"cpOrderNumber\":\"cp-2\",\"transNo\":\"cp-2\"}])", ".(0[])"), UnityPlayer.messages);
        // the game delivered it: it is reported delivered and the game gets what is left
        UnityPlayer.messages.clear();
        activity.updateOrderState("cp-2");
        idle();
        assertEquals(List.of(".(0[])"), UnityPlayer.messages);
        assertEquals("[]", activity.getUnshippedOrderList());
    }
}
