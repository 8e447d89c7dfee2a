/*
 * Asks the manager's missed-order manager to query orders. If the manager has none, the task does
 * nothing and reports nothing.
 */
package com.vivo.unionsdk.action;

import com.vivo.sdkplugin.missorder.MissOrderManager;

/** Asks for orders that were paid but not delivered. */
public class MissOrderTask implements Runnable {
    private final SdkManager manager;

    public MissOrderTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MissOrderManager orderManager = SdkManager.getOrderManager(manager);
        if (orderManager != null) {
            orderManager.queryOrders();
        }
    }
}
