package com.vivo.mobilead.net;

import com.vivo.mobilead.model.StrategyModel;

/** Result of a config (strategy) request. */
public interface ConfigCallback {
    void onSuccess(StrategyModel model);

    /**
     * The failure path of a config request: a code and message, no model.
     */
    void onFailure(int code, String msg);
}
