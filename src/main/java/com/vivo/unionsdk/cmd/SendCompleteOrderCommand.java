package com.vivo.unionsdk.cmd;

/** Tells the client app which orders the game has delivered. */
public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(10012);
    }

    public void setParams(String orderNumbers) {
        // The orders are sent as one string. A null value is sent as "".
        addParam("orders", orderNumbers);
    }
}
