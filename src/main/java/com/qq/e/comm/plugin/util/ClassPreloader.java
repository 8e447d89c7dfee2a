/*
 * Holds class-name arrays, a list of loaded classes and per-key counters for preloading. Every
 * method body forwards to gdtadv with a fixed index: static entry points pass 1 and instance
 * methods pass 0, together with the receiver and the arguments. The static accessors take the
 * instance as an explicit argument, which lets PreloadTask read the name arrays and record results
 * without touching private fields. InstanceHolder builds a process-wide instance eagerly, while
 * getDefault returns whatever the dispatcher yields.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stringguard.core.codec.runtime.impl.StringDecoder;

import yaq.gdtadv;

public class ClassPreloader {
  private static final String tag = StringDecoder.decode(new byte[]{}, 31);
  /**
   * This is a copy-on-write list, so it can be iterated while other threads append to it.
   */
  private CopyOnWriteArrayList<String> loadedClasses;
  /**
   * All four name arrays start null, and PreloadTask checks the primary and secondary arrays for
   * null before it iterates them.
   */
  private String primaryClasses[] = null;
  private String secondaryClasses[] = null;
  private String pendingClasses[] = null;
  private String retryClasses[] = null;
  private ConcurrentHashMap<String, Integer> counters;
  private boolean initialized;

  private ClassPreloader() {
    initialize();
  }

  /**
   * The task argument is not kept; this constructor only runs the private one, so setup is the
   * same as on the no-argument path.
   */
  public ClassPreloader(PreloadTask task) {
    this();
  }

  public static String getLogPrefix() {
    return (String) gdtadv.getobjresult(145, 1);
  }

  public static void addLoadedClass(ClassPreloader preloader, String className) {
    gdtadv.getVresult(146, 1, preloader, className);
  }

  public static void matchStackTrace(ClassPreloader preloader, boolean flag, StackTraceElement[] stackTrace, String key, String[] classNames, int index) {
    gdtadv.getVresult(147, 1, preloader, flag, stackTrace, key, classNames, index);
  }

  private void handleMatch(String key, String value, String extra, int index) {
    gdtadv.getVresult(148, 0, this, key, value, extra, index);
  }

  private void matchStackTrace(boolean flag, StackTraceElement[] stackTrace, String key, String[] classNames, int index) {
    gdtadv.getVresult(149, 0, this, flag, stackTrace, key, classNames, index);
  }

  public static String[] getPrimaryClasses(ClassPreloader preloader) {
    return (String[]) gdtadv.getobjresult(150, 1, preloader);
  }

  public static void addSecondaryClass(ClassPreloader preloader, String className) {
    gdtadv.getVresult(151, 1, preloader, className);
  }

  private void onClassLoaded(String className) {
    gdtadv.getVresult(152, 0, this, className);
  }

  private void handleSecondaryMatch(String key, String value, String extra, int index) {
    gdtadv.getVresult(153, 0, this, key, value, extra, index);
  }

  public static String[] getSecondaryClasses(ClassPreloader preloader) {
    return (String[]) gdtadv.getobjresult(154, 1, preloader);
  }

  public static ClassPreloader getDefault() {
    return (ClassPreloader) gdtadv.getobjresult(155, 1);
  }

  private void onSecondaryClassLoaded(String className) {
    gdtadv.getVresult(156, 0, this, className);
  }

  public static String[] getPendingClasses(ClassPreloader preloader) {
    return (String[]) gdtadv.getobjresult(157, 1, preloader);
  }

  /**
   * It is called from the constructor, so it runs before any other method can see the instance.
   */
  private void initialize() {
    gdtadv.getVresult(158, 0, this);
  }

  public static String[] getRetryClasses(ClassPreloader preloader) {
    return (String[]) gdtadv.getobjresult(159, 1, preloader);
  }

  public int getCounter(String str) {
    return gdtadv.getIresult(160, 0, this, str);
  }

  public void setCounter(String str, int count) {
    gdtadv.getVresult(161, 0, this, str, count);
  }

  public void reset() {
    gdtadv.getVresult(162, 0, this);
  }

  public static class InstanceHolder {
    /**
     * The instance is created once, when InstanceHolder is first initialized, and the JVM makes
     * that initialization thread-safe.
     */
    private static ClassPreloader INSTANCE = new ClassPreloader();

    public static ClassPreloader getInstance() {
      return INSTANCE;
    }
  }
}
