package com.dorvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.download.NotificationReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.main.download.task.util.DownloadedFileHandler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** downloadApp from the start: WorkManager runs the download Worker against a local server; the install intent. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private MockWebServer server;

    @Before
    public void start() throws IOException {
        ShadowLog.setLoggable("", Log.ASSERT);
        server = new MockWebServer();
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        game = controller.get();
        idle();
    }

    @After
    public void stop() throws IOException {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main looper, where WorkManager starts its workers) until the url's work has finished. */
    private static WorkInfo awaitWork(String url) throws Exception {
        WorkManager manager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500; i++) {
            idle();
            List<WorkInfo> infos = manager.getWorkInfosForUniqueWork(url).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                return infos.get(0);
            }
            Thread.sleep(10);
        }
        fail("the download work did not finish");
        return null;
    }

    @Test
    public void downloadAppRunsTheWorkerWhichStopsAtItsHiddenRangeHeader() throws Exception {
        // This 206 answer is queued but never taken; the test asserts that the server got no
        // request.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("APK-BYTES"));
        String url = server.url("/game.apk").toString();

        game.downloadApp(url);
        WorkInfo work = awaitWork(url);
        System.out.println("== downloadApp(" + url + ") -> work " + work.getState() + ", requests at the server: " + server.getRequestCount());
        // the Worker ran and failed before any request: the Range header's name is a hidden (empty) string,
        // which OkHttp refuses; so no file comes and nothing is installed
        assertEquals(WorkInfo.State.FAILED, work.getState());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aPartialFileIsReopenedToResumeButItsHiddenFileModeIsRefused() throws Exception {
        // the Worker reopens a partial file to resume from its length, in a (hidden, empty) file mode that
        // RandomAccessFile refuses: the work fails before asking for the rest, and the part stays as it was
        String url = server.url("/part.apk").toString();
        // all the Worker's input keys are the same hidden string: the url is also the file name it opens
        File partial = new File(url);
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write("APK-".getBytes());
        }
        try {
            game.downloadApp(url);
            assertEquals(WorkInfo.State.FAILED, awaitWork(url).getState());
            assertEquals(0, server.getRequestCount());
            // The 4 bytes of "APK-" are left as written.
            assertEquals(4, partial.length());
        } finally {
            // Deletes the file, then each parent while its path still starts with "http". A delete
            // that fails, such as one on a non-empty directory, is ignored.
            for (File f = partial; f != null && f.getPath().startsWith("http"); f = f.getParentFile()) {
                f.delete();
            }
        }
    }

    @Test
    public void aDownloadedApkIsInstalledThroughTheFileProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Under the external files Download directory, which the provider maps to
        // /external_files/Download/game.apk.
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "game.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("APK-BYTES".getBytes());
        }
        // the Worker hands its finished file here
        DownloadedFileHandler.handle(app, apk);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri data = install.getData();
        assertEquals("content", data.getScheme());
        assertEquals(app.getPackageName(), data.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("/external_files/Download/game.apk", data.getPath());
        System.out.println("== install intent: " + install + " data " + data);

        // a click on the download notification does the same for the file it names
        Intent click = new Intent(app, NotificationReceiver.class).putExtra("", apk.getPath());
        new NotificationReceiver().onReceive(app, click);
        assertEquals(data, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }
}
