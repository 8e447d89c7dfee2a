/*
 * Declares what each social platform agent provides. It covers startup with a ready callback,
 * log-in state and actions, and reading and updating user info. It also covers sharing, inviting
 * and the other requests whose results come back through a SettingsListener. Most requests take a
 * listener and return nothing. getLoginResult and getUserInfo instead return a Settings value
 * directly. Activity lifecycle hooks are included with empty defaults.
 */
package com.plugin.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.sdk.callback.Settings;
import app.sdk.callback.SettingsListener;

/**
 * One social platform (log-in, share, invite, mini program, ...) plugged into the agent manager.
 */
public abstract class SocialAgent {

    /** Starts the agent; runs onReady once it can be used. */
    public abstract void init(Context context, Runnable onReady);

    /** The agent type the game asks for (1, 2, ...). */
    public abstract int getType();

    /**
     * isInited, isLogined and the other boolean queries report state and start no work of their
     * own.
     */
    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract boolean isSupportSocialAgent();

    public abstract boolean isInviteEnable();

    public abstract void login(SettingsListener listener);

    /**
     * Unlike login, this variant also takes an int type that the implementation interprets.
     */
    public abstract void loginWithType(int loginType, SettingsListener listener);

    public abstract void logout();

    public abstract Settings getLoginResult();

    public abstract Settings getUserInfo();

    public abstract void setUserInfo(HashMap<String, String> info);

    public abstract void updateUserInfo(SettingsListener listener);

    public abstract void updateUserInfoOfType(SettingsListener listener, int type);

    public abstract void share(HashMap<String, String> params, SettingsListener listener);

    public abstract void invite(HashMap<String, String> params, SettingsListener listener);

    /**
     * The request code is passed through by the caller, so it can be matched against the one later
     * seen in onActivityResult.
     */
    public abstract void askPeople(int requestCode, String[] items, String title, String content, SettingsListener listener);

    public abstract void launchMiniProgram(String appId, String page);

    public abstract void openWxCustomer(String corpId, String url, SettingsListener listener);

    /** Opens the platform's own app. */
    public abstract void open();

    /**
     * This hook and all the hooks below have empty bodies by default. A subclass overrides only
     * the ones its platform needs, and it is not required to call super.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Receives the raw request and result codes and data unchanged, so an agent can pick out
     * results meant for it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
