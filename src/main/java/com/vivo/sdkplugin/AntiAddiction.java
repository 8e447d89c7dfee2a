/*
 * Writes the rules and the restricted flag through one shared instance into a private preferences
 * file. Both values go into one asynchronous edit, so each call replaces them together.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the anti-addiction state the account page sends: its rules (JSON) and whether play is restricted now. */
public final class AntiAddiction {
    private static final String PREFS = "union_sdk_anti_addiction";
    private static final String KEY_RULES = "rules";
    private static final String KEY_RESTRICTED = "restricted";
    private static final AntiAddiction INSTANCE = new AntiAddiction();

    private AntiAddiction() {
    }

    public static AntiAddiction getInstance() {
        return INSTANCE;
    }

    public void applyAntiAddiction(Context context, String rules, boolean restricted) {
        // Without a context there is no store to write to, so the call is dropped without notice.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_RULES, rules).putBoolean(KEY_RESTRICTED, restricted).apply();
    }
}
