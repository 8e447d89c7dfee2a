package com.kz.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics hub: every call is passed on to each registered tracker.
 */
public class TrackerHub {

    /** One analytics backend. */
    public interface Tracker {
        void event(Context context, String event);

        void event(Context context, String event, String label);

        void event(Context context, String event, HashMap<String, String> map);

        void eventValue(Context context, String event, HashMap<String, String> map, int value);

        void pay(double money, double coin, int source);

        void pay(double money, String item, int amount, double price, int source);

        void buy(String item, int amount, double price);

        void use(String item, int amount, double price);

        void bonus(double coin, int source);

        void bonus(String item, int amount, double price, int source);

        void startLevel(String level);

        void finishLevel(String level, String what);

        void failLevel(String level, String what);

        void setPlayerLevel(int level);

        void profileSignIn(String uid);

        void profileSignIn(String provider, String uid);

        void profileSignOff();

        void onPageStart(String name);

        void onPageEnd(String name);

        void setFirstLaunchEvent(Context context, List<String> list);
    }

    private static final TrackerHub instance = new TrackerHub();
    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();

    public static TrackerHub getInstance() {
        return instance;
    }

    public void addTracker(Tracker tracker) {
        if (tracker != null && !trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    public void event(Context context, String event) {
        for (Tracker t : trackers) t.event(context, event);
    }

    public void event(Context context, String event, String label) {
        for (Tracker t : trackers) t.event(context, event, label);
    }

    public void event(Context context, String event, HashMap<String, String> map) {
        for (Tracker t : trackers) t.event(context, event, map);
    }

    public void eventValue(Context context, String event, HashMap<String, String> map, int value) {
        for (Tracker t : trackers) t.eventValue(context, event, map, value);
    }

    public void pay(double money, double coin, int source) {
        for (Tracker t : trackers) t.pay(money, coin, source);
    }

    public void pay(double money, String item, int amount, double price, int source) {
        for (Tracker t : trackers) t.pay(money, item, amount, price, source);
    }

    public void buy(String item, int amount, double price) {
        for (Tracker t : trackers) t.buy(item, amount, price);
    }

    public void use(String item, int amount, double price) {
        for (Tracker t : trackers) t.use(item, amount, price);
    }

    public void bonus(double coin, int source) {
        for (Tracker t : trackers) t.bonus(coin, source);
    }

    public void bonus(String item, int amount, double price, int source) {
        for (Tracker t : trackers) t.bonus(item, amount, price, source);
    }

    public void startLevel(String level) {
        for (Tracker t : trackers) t.startLevel(level);
    }

    public void finishLevel(String level, String what) {
        for (Tracker t : trackers) t.finishLevel(level, what);
    }

    public void failLevel(String level, String what) {
        for (Tracker t : trackers) t.failLevel(level, what);
    }

    public void setPlayerLevel(int level) {
        for (Tracker t : trackers) t.setPlayerLevel(level);
    }

    public void profileSignIn(String uid) {
        for (Tracker t : trackers) t.profileSignIn(uid);
    }

    public void profileSignIn(String provider, String uid) {
        for (Tracker t : trackers) t.profileSignIn(provider, uid);
    }

    public void profileSignOff() {
        for (Tracker t : trackers) t.profileSignOff();
    }

    public void onPageStart(String name) {
        for (Tracker t : trackers) t.onPageStart(name);
    }

    public void onPageEnd(String name) {
        for (Tracker t : trackers) t.onPageEnd(name);
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (Tracker t : trackers) t.setFirstLaunchEvent(context, list);
    }
}
