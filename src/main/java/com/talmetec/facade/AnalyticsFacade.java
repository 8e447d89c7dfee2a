/*
 * Static pass-throughs to the TrackerHub singleton, so callers need no instance or Context.
 * Methods that need a Context fetch it from ContextHolder.getCurrent() at call time, so a current
 * context must exist before they run. Nothing is cached or validated here; every argument goes
 * straight through to TrackerHub.
 */
package com.talmetec.facade;

import com.kz.tracker.TrackerHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.sdk.core.context.holder.ContextHolder;

/**
 * 分析门面 — 简化外部调用的静态工具类。
 */
public final class AnalyticsFacade {

    /**
     * This is the plain event form; the labelled and map forms below call other overloads of the
     * same event method.
     */
    public static void trackEvent(String name) {
        TrackerHub.getInstance().event(ContextHolder.getCurrent().getContext(), name);
    }
    /**
     * Both arguments pass unchanged to finishLevel; failLevel below takes the same pair.
     */
    public static void finishLevel2(String name, String label) {
        TrackerHub.getInstance().finishLevel(name, label);
    }
    /**
     * Only the map's keys are sent and its values are discarded. For {a=1, b=2} the list holds a
     * and b in HashMap iteration order, which need not match insertion order. A null map throws
     * NullPointerException at keySet().
     */
    public static void setFirstLaunchParams(HashMap<String, String> params) {
        Set<String> set = params.keySet();
        ArrayList<String> keyList = new ArrayList<String>();
        keyList.addAll(set);
        TrackerHub.getInstance().setFirstLaunchEvent(ContextHolder.getCurrent().getContext(), keyList);
    }
    public static void profileSignIn2(String value) {
        TrackerHub.getInstance().profileSignIn(value);
    }
    public static void onPageEnd2(String value) {
        TrackerHub.getInstance().onPageEnd(value);
    }
    public static void trackEventWithLabel(String name, String label) {
        TrackerHub.getInstance().event(ContextHolder.getCurrent().getContext(), name, label);
    }
    /**
     * Two-argument profileSignIn overload; profileSignIn2 above uses the one-argument form.
     */
    public static void profileSignInWithProvider(String value, String value2) {
        TrackerHub.getInstance().profileSignIn(value, value2);
    }
    /**
     * Calls the five-argument pay overload, while recordPaymentSimple uses the three-argument one.
     * The argument order must match TrackerHub's signature.
     */
    public static void recordPayment(double value, String value2, int value3, double value4, int value5) {
        TrackerHub.getInstance().pay(value, value2, value3, value4, value5);
    }
    public static void recordBonus(double value, int value2) {
        TrackerHub.getInstance().bonus(value, value2);
    }
    public static void recordBonusWithItem(String item, int value, double value2, int value3) {
        TrackerHub.getInstance().bonus(item, value, value2, value3);
    }
    public static void failLevel(String name, String label) {
        TrackerHub.getInstance().failLevel(name, label);
    }
    public static void startLevel2(String value) {
        TrackerHub.getInstance().startLevel(value);
    }
    /**
     * The params map is handed over by reference together with the int value; this method makes no
     * copy.
     */
    public static void trackEventValue(String name, HashMap<String, String> params, int value) {
        TrackerHub.getInstance().eventValue(ContextHolder.getCurrent().getContext(), name, params, value);
    }
    public static void useItem(String item, int value, double value2) {
        TrackerHub.getInstance().use(item, value, value2);
    }
    public static void startPage(String value) {
        TrackerHub.getInstance().onPageStart(value);
    }
    public static void trackEventWithParams(String name, HashMap<String, String> params) {
        TrackerHub.getInstance().event(ContextHolder.getCurrent().getContext(), name, params);
    }
    /**
     * Calls profileSignOff, the counterpart of both profileSignIn forms.
     */
    public static void profileSignOut() {
        TrackerHub.getInstance().profileSignOff();
    }
    public static void setPlayerLevel2(int value) {
        TrackerHub.getInstance().setPlayerLevel(value);
    }
    public static void recordPurchase(String item, int value, double value2) {
        TrackerHub.getInstance().buy(item, value, value2);
    }
    /**
     * Three-argument pay overload; its second parameter is a double where the five-argument form
     * takes a String.
     */
    public static void recordPaymentSimple(double value, double value2, int value3) {
        TrackerHub.getInstance().pay(value, value2, value3);
    }
}
