package com.vivo.mobilead.util;

/** Test-build hint of which ad source won; silent in release. */
public class TestToast {
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) { enabled = enable; }

    public static void show(final String msg) {
        if (!enabled || msg == null) {
            return;
        }
        final android.content.Context context = com.vivo.mobilead.manager.VivoAdHelper.from().getContext();
        if (context == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
}
