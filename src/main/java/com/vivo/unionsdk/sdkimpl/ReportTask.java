/*
 * Runs on the web route to tell the order server which missed orders were delivered, attaching the
 * current account's token.
 */
package com.vivo.unionsdk.sdkimpl;

import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.action.AccountManager;

import java.util.List;

/** Web route: reports the delivered missed orders to the order server with the account's token. */
public class ReportTask implements Runnable {
    private final SdkDelegate delegate;
    private final List<String> orderNumbers;

    public ReportTask(SdkDelegate delegate, List<String> orderNumbers) {
        this.delegate = delegate;
        this.orderNumbers = orderNumbers;
    }

    @Override
    public void run() {
        // Without a missed-order manager for this delegate the task ends and nothing is reported.
        MissOrderManager manager = SdkDelegate.missOrderHelperOf(delegate);
        if (manager == null) {
            return;
        }
        PluginInfo user = AccountManager.getInstance().getUserInfo();
        // When no account is logged in the token passed is null; the order list is passed as
        // given.
        manager.reportCompleteOrders(orderNumbers, user == null ? null : user.getToken());
    }
}
