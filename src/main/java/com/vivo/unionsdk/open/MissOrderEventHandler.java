package com.vivo.unionsdk.open;

import java.util.List;

/** Handles orders paid but not yet delivered. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
