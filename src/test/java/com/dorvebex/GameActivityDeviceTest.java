package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/** The game's getters, phone features and permission requests, called on GameActivity as the game does from the start. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityDeviceTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void start() {
        ShadowLog.setLoggable("", Log.ASSERT);
        UnityPlayer.messages.clear();
        Context app = RuntimeEnvironment.getApplication();
        // The extra level=3 is what configValues expects to find in the launch option.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("level", "3");
        controller = Robolectric.buildActivity(GameActivity.class, launcher).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configValues() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), activity.getPkgName());
        assertEquals("1.0", activity.getVerName());
        // the launch option is the launch intent's parameters
        assertEquals("3", new JSONObject(activity.getLaunchOption()).getString("level"));
        // the key=value config file lies at a path made from a hash whose (hidden) algorithm name does not resolve
        assertEquals("", activity.getConfigValue("level"));
        // AssetReader.assetExists splits the name at hidden separators: a present asset is not found
        assertTrue(RuntimeEnvironment.getApplication().getAssets().list("").length > 0);
        assertEquals("", activity.getAssetsFileData(RuntimeEnvironment.getApplication().getAssets().list("")[0]));
    }

    @Test
    public void deviceFacts() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertEquals(64, activity.getCurBatteryLev());
        assertEquals(5, activity.getMusicVolume());
        // Robolectric's clock moves only when the looper is told to advance, so the two reads are
        // equal.
        assertEquals(SystemClock.elapsedRealtime(), activity.getElapsedRealtime());
        // IP and city live in PrefsStore, whose store id is hidden: the store cannot start, nothing is known
        assertEquals("", activity.getIp());
        // from Android 10 on, ActivityAdHost gives no IMEI
        assertEquals("", activity.getImei());

        activity.showToast("saved");
        // The toast is shown from posted work and exists only after idling.
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationAtItsTime() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        HashMap<String, String> extras = new HashMap<>();
        extras.put("reward", "gold");
        // Due 60 s from now. idle() does not move the clock, so nothing is posted yet.
        activity.notifyNotification(9, "Energy is full", System.currentTimeMillis() + 60_000L, 0, extras);
        idle();
        assertEquals(0, shadowOf(manager).size());

        // 61 s passes the 60 s delay with one second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Notification notification = shadowOf(manager).getNotification(9);
        assertEquals("Energy is full", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("gold", notification.extras.getString("reward"));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens GameActivity again with the same extras.
        assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("gold", open.getStringExtra("reward"));
    }

    @Test
    public void permissionRoundTrip() {
        String camera = Manifest.permission.CAMERA;
        // Under Robolectric no permission is granted until the test grants it.
        assertFalse(activity.grantedPermission(camera));

        activity.requestPermissions("[\"" + camera + "\"]");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1 is the code onRequestPermissionsResult treats as the game's own request;
        // other codes give callType 3.
        assertEquals(1, request.requestCode);
        assertEquals(camera, request.requestedPermissions[0]);

        // Android answers: granted. Each permission's JSON is built from hidden pieces and does not parse,
        // so the message is dropped before it reaches the game
        shadowOf(activity.getApplication()).grantPermissions(camera);
        activity.onRequestPermissionsResult(1, new String[]{camera}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.grantedPermission(camera));
        assertTrue(UnityPlayer.messages.isEmpty());

        // a request Android interrupts comes back empty: that answer reaches the game
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(1, UnityPlayer.messages.size());
        assertTrue(UnityPlayer.messages.get(0).endsWith("({\"\":[]})"));
    }

    @Test
    public void permissionResultCallTypes() {
        String[] none = new String[0];
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // another request code (callType 3) and request code 1 with nothing refused (callType 0) are sent;
        // the hidden keys are all empty, so the permission list overwrites the code and the callType
        activity.onRequestPermissionsResult(5, none, new int[0]);
        activity.onRequestPermissionsResult(1, none, new int[0]);
        assertEquals(2, UnityPlayer.messages.size());
        // Both messages are equal because the permission list overwrites both the code and the
        // callType.
        assertEquals(UnityPlayer.messages.get(0), UnityPlayer.messages.get(1));

        // refused (callType 1 without, 2 with a rationale to show): the per-permission JSON does not parse, nothing is sent
        activity.onRequestPermissionsResult(1, location, denied);
        // The rationale flag is set between the two refusals, so the first gives callType 1 and
        // the second gives callType 2.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        activity.onRequestPermissionsResult(1, location, denied);
        activity.onRequestPermissionsResult(5, location, denied);
        // Still the two earlier messages; none of the three refusals added one.
        assertEquals(2, UnityPlayer.messages.size());
    }
}
