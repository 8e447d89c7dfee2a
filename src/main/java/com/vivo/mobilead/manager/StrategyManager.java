/*
 * Holds the server strategy as a singleton that loads lazily. save turns a JSON strategy into a
 * model, keeps it in a volatile field and stores its text under one settings key. getStrategy
 * returns the field, or rebuilds it from that stored text the first time it is needed after a
 * restart. getVivoAdConfig wraps getStrategy so its callers never receive null.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.StrategyModel;

import org.json.JSONObject;

/** Keeps the latest server strategy, in memory and persisted through FPSetting. */
public class StrategyManager {
    private static final String KEY_STRATEGY = "strategy_json";
    private static final StrategyManager INSTANCE = new StrategyManager();
    private volatile StrategyModel current;

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null strategy changes nothing and just returns whatever is already held or stored.
     */
    public StrategyModel save(JSONObject strategy) {
        if (strategy == null) {
            return getStrategy();
        }
        StrategyModel model = new StrategyModel(strategy);
        current = model;
        FPSetting.getInstance().putString(KEY_STRATEGY, strategy.toString());
        return model;
    }

    public StrategyModel getStrategy() {
        StrategyModel model = current;
        if (model == null) {
            String saved = FPSetting.getInstance().getString(KEY_STRATEGY, null);
            if (saved != null) {
                // Text that fails to parse is dropped silently and null is returned, so the field
                // stays empty and the next call tries the parse again.
                try {
                    model = new StrategyModel(new JSONObject(saved));
                    current = model;
                } catch (Exception ignored) {
                }
            }
        }
        return model;
    }

    public StrategyModel getVivoAdConfig() {
        StrategyModel model = getStrategy();
        return model != null ? model : new StrategyModel(null);
    }
}
