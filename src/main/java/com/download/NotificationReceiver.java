/*
 * Handles a tap on a download notification. It takes the first String extra of the intent as the
 * target. If that target names an existing file, the file is opened. Otherwise the target is
 * treated as a link and shown with ACTION_VIEW.
 */
package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import app.core.cache.page.util.FileOpener;

/**
 * Click on a download notification: opens the downloaded file when it is on disk, else the download link.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no extras there is nothing to open, so the tap is ignored.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String target = null;
        // If several extras are strings, the one used depends on the key set's iteration order,
        // not on a key name.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                target = (String) value;
                break;
            }
        }
        if (target == null || target.isEmpty()) {
            return;
        }
        // isFile() is false for a URL string, a directory or a path that no longer exists, so each
        // of these falls through to the link branch.
        File file = new File(target);
        if (file.isFile()) {
            FileOpener.openFile(context, file);
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // A receiver's context is not an Activity, so starting an activity from it needs NEW_TASK.
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app can show the link, the failure is swallowed and the tap does
        // nothing.
        try {
            context.startActivity(view);
        } catch (Exception ignored) {
        }
    }
}
