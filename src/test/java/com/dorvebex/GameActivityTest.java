/*
 * Robolectric tests that start GameActivity through the manifest's launcher intent and check what
 * reaches the game's UnityPlayer: events posted on EventBus while the activity lives, back keys
 * once a delay after resume has passed, and deeplink query parameters and extras in SdkConfig.
 * Each test starts activities through start(), which records their controllers so the @After can
 * destroy any still alive. UnityPlayer's messages and events lists are cleared before each test,
 * so every count asserted belongs to that test alone.
 */
package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.pay.bridge.SceneEvent;
import app.pay.bridge.SdkConfig;
import app.pay.sdk.platform.lifecycle.SdkInit;
import app.shared.common.runtime.ActivityTracker;

/** The start: Android launches the manifest's launcher, GameActivity, and takes it through its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Every controller a test started, kept so that finishActivities can take down those the test
     * left running.
     */
    private final List<ActivityController<GameActivity>> started = new ArrayList<>();

    @Before
    public void clearUnity() {
        // These lists live on UnityPlayer across tests, so without clearing, a count such as the 3
        // messages below would include earlier tests' answers.
        UnityPlayer.messages.clear();
        UnityPlayer.events.clear();
    }

    @After
    public void finishActivities() {
        for (ActivityController<GameActivity> controller : started) {
            // Only activities still alive are taken down, since the lifecycle test destroys its
            // own activity itself.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Starts GameActivity as Android does: created, started, resumed. */
    private ActivityController<GameActivity> start(Intent intent) {
        // setup() takes the activity through create, start and resume in one call, so the activity
        // is RESUMED when this returns.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        started.add(controller);
        return controller;
    }

    private Intent launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        // Runs the main looper's tasks that are already due, without moving its clock; delayed
        // tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRunsThroughTheLifecycleAndAnswersReachTheGame() {
        System.out.println("== start: " + launcher().getComponent().flattenToShortString());
        ActivityController<GameActivity> controller = start(launcher());
        GameActivity activity = controller.get();
        idle();

        // the process start: the Application loaded the registries and started their services
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(activity, ActivityTracker.current().getActivity());
        assertTrue("modules loaded through the module service", SdkInit.isReady());
        assertSame(SdkManager.getInstance(), activity.gameManager);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        System.out.println("== started; messages so far: " + UnityPlayer.messages);

        // the SDK groups answer the game on EventBus; the activity relays them to the Unity player
        EventBus.getDefault().post(new SceneEvent(25, "splash", "closed"));
        // Three events give three messages; the texts of the first event join into one argument,
        // "splash" and "closed" arriving as "(splashclosed)". The second message's text is not
        // checked.
        EventBus.getDefault().post(new SceneEvent(3, true));
        EventBus.getDefault().post(new SceneEvent(4, "param", 7));
        idle();
        assertEquals(3, UnityPlayer.messages.size());
        assertTrue(UnityPlayer.messages.get(0).endsWith("(splashclosed)"));
        assertTrue(UnityPlayer.messages.get(2).endsWith("(7)"));

        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
        // once destroyed, the activity no longer listens
        EventBus.getDefault().post(new SceneEvent(3, false));
        idle();
        assertEquals(3, UnityPlayer.messages.size());
        System.out.println("== destroyed; messages that reached the game:");
        for (String message : UnityPlayer.messages) {
            System.out.println("   " + message);
        }
    }

    @Test
    public void keysReachTheGameOnly600msAfterResumeAndNotWhilePaused() {
        ActivityController<GameActivity> controller = start(launcher());
        GameActivity activity = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Just after resume, less than 600 ms of looper time has passed, so the key returns false
        // and no event reaches the game.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(UnityPlayer.events.isEmpty());

        // Moving the looper clock 600 ms ahead runs the delayed step that turns keys on, which
        // getKeyEnable then reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, UnityPlayer.events.size());

        controller.pause();
        // After pause the key-up returns false and the event count stays 1.
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, UnityPlayer.events.size());

        // a back press stays with the game: the activity is not finished
        controller.resume();
        // The activity is resumed again before the back press, so the press is checked on a
        // running activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deeplinkParametersAreHandedOnAfterResume() {
        Intent intent = launcher()
                .setData(Uri.parse("game://open?room=12"))
                .putExtra("from", "push");
        // The launch carries room=12 in the URI query and from=push as an extra; both end up in
        // the same deeplink parameter map.
        start(intent);
        assertEquals("12", SdkConfig.getInstance().getDeeplinkParams().get("room"));
        assertEquals("push", SdkConfig.getInstance().getDeeplinkParams().get("from"));

        // a second launch's parameters replace the first's
        GameActivity second = start(launcher().putExtra("from", "share")).get();
        assertEquals("{\"from\":\"share\"}", second.getLaunchOption());
    }

    @Test
    public void deeplinkQueryParametersAreHandedOnWithoutExtras() {
        start(launcher().setData(Uri.parse("game://open?room=34")));
        assertEquals("34", SdkConfig.getInstance().getDeeplinkParams().get("room"));
    }

    @Test
    public void hiddenDebugEntry() {
        GameActivity activity = start(launcher()).get();
        // The method shows its dialog through the main looper, so idle() must run before the
        // dialog is checked.
        activity.showYXDebugDialog();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
