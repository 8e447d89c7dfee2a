/*
 * Single-method callback that AdHolder implementations receive via setCloseListener for close
 * events.
 */
package app.ad.agent.holder.app;

public interface AdCloseListener {
    void onClose();
}
