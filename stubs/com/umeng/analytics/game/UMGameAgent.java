// Stand-in for the Umeng game analytics API (com.umeng.analytics.game.UMGameAgent; no registry serves it): keeps and logs each call.
package com.umeng.analytics.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike Umeng's UMGameAgent, which reports payments, purchases, bonuses and level progress to
 * Umeng's game analytics, each method here only appends a line to calls and logs it, so nothing is
 * sent.
 */
public class UMGameAgent {
    /** Every call received, in order, as "name args" (the line that is logged). */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static final String TAG = "umeng";

    public static void pay(double money, double coin, int source) {
        keep("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        keep("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int number, double price) {
        keep("buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        keep("use " + item + " " + number + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        keep("bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        keep("bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void startLevel(String level) {
        keep("startLevel " + level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel " + level);
    }

    public static void failLevel(String level) {
        keep("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        keep("playerLevel " + level);
    }

    private static void keep(String line) {
        calls.add(line);
        Log.d(TAG, line);
    }
}
