/*
 * Broadcast receiver that, for one expected action, takes the package name from the intent's data
 * URI and passes it to the shared InstallToastHelper to show a prompt.
 */
package com.vivo.mobilead.installtoast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import guard.resources.strings.codec.decoder.ByteArrayStringDecoder;

/**
 * 监听应用安装的广播
 */

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(ByteArrayStringDecoder.decode(new byte[]{}, 15))) {
            Uri uri = intent.getData();
            if (uri != null) {
                // 安装包名
                String packageName = uri.getSchemeSpecificPart();
                // show acts only on packages that were recorded earlier through addInstallInfo.
                InstallToastHelper.from().show(packageName);
            }
        }
    }
}
