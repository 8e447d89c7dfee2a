/*
 * Routes each operation through static gdtadv entry points, passing a fixed selector from 131 to
 * 144, then 1, then the method's arguments. getVresult serves void calls, getobjresult returns
 * objects cast to String or Pair, and getZresult returns a boolean. Loading the class already
 * calls gdtadv twice, for appKey and then token in declaration order, so those entries must work
 * before any static member is touched.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

import yaq.gdtadv;

public class NativeGateway {

  private static volatile String appKey = loadAppKey();
  private static volatile String token = loadToken();
  /**
   * Starts at 0, and no method here assigns it.
   */
  private static volatile long timestamp = 0L;
  public static void initSdk() {
    gdtadv.getVresult(131, 1);
  }

  public static void initWithContext(Context context) {
    gdtadv.getVresult(132, 1, context);
  }

  public static void reportWithHandler(JsonBuilder jsonBuilder, String method) {
    gdtadv.getVresult(133, 1, jsonBuilder, method);
  }


  private static void setUpdateListener(com.tencent.turingfd.sdk.ams.au.t listener) {
    gdtadv.getVresult(134, 1, listener);
  }

  private static void setStringConfig(String str) {
    gdtadv.getVresult(135, 1, str);
  }

  public static void reportJson(JSONObject jsonObject, String method) {
    gdtadv.getVresult(136, 1, jsonObject, method);
  }

  public static void reportJsonFlag(boolean b,JSONObject jsonObject, String method){
    gdtadv.getVresult(137, 1, b, jsonObject, method);
  }

  private static String loadToken() {
    return (String) gdtadv.getobjresult(138, 1);
  }

  private static void storeToken(String str) {
    gdtadv.getVresult(139, 1, str);
  }

  private static String loadAppKey() {
    return (String) gdtadv.getobjresult(140, 1);
  }

  public static Pair<String, String>  getCachedPair() {
    return (Pair) gdtadv.getobjresult(141, 1);
  }


  private static boolean isEnabled() {
    return gdtadv.getZresult(142, 1);
  }


  private static void refresh() {
    gdtadv.getVresult(143, 1);
  }


  private static void clear() {
    gdtadv.getVresult(144, 1);
  }






}
