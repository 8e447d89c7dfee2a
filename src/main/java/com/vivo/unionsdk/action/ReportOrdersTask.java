/*
 * Passes the list of delivered order numbers to the manager's missed-order manager. If there is no
 * missed-order manager, the list is dropped and no one is told.
 */
package com.vivo.unionsdk.action;

import com.vivo.sdkplugin.missorder.MissOrderManager;

import java.util.List;

/** Tells the client app which missed orders the game has now delivered. */
public class ReportOrdersTask implements Runnable {
    private final SdkManager manager;
    private final List orderNumbers;

    public ReportOrdersTask(SdkManager manager, List orderNumbers) {
        this.manager = manager;
        this.orderNumbers = orderNumbers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        MissOrderManager orderManager = SdkManager.getOrderManager(manager);
        if (orderManager != null) {
            orderManager.sendCompleteOrders(orderNumbers);
        }
    }
}
