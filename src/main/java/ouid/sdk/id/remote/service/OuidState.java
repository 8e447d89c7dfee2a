/*
 * Static flags set by OuidSdk.init: init done, and package check.
 */
package ouid.sdk.id.remote.service;

public class OuidState {
    public static boolean application;
    public static boolean ad;
}
