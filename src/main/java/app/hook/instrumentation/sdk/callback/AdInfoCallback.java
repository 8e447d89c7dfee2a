/*
 * Callback contract with two no-argument notifications, application and ad.
 */
package app.hook.instrumentation.sdk.callback;

public interface AdInfoCallback {
    void application();

    void ad();
}
