// Stand-in for the Umeng game analytics API (com.umeng.analytics.game.UMGameAgent; no registry serves it): writes each call to logcat.
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "umeng";

    public static void pay(double money, double coin, int source) {
        Log.d(TAG, "pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.d(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int number, double price) {
        Log.d(TAG, "buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        Log.d(TAG, "use " + item + " " + number + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        Log.d(TAG, "bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        Log.d(TAG, "bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.d(TAG, "failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        Log.d(TAG, "playerLevel " + level);
    }
}
