package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A command sent to the client app: an id plus string params, sent as JSON. */
public abstract class BaseCommand {
    private final int commandId;
    /**
     * A HashMap, so the order of keys in the JSON is not fixed.
     */
    private final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandId) {
        this.commandId = commandId;
    }

    @SuppressWarnings("rawtypes")
    public void addParams(Map map) {
        if (map == null) {
            return;
        }
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() != null) {
                // Keys are stored in their string form and null values become "". A later entry
                // with the same key overwrites an earlier one.
                params.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
    }

    protected void addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public String getCommandKey() {
        // The id goes out as its decimal string, e.g. 10001 gives "10001".
        return String.valueOf(commandId);
    }

    public String getJsonArg() {
        // Every value is a string, e.g. {"jumpType":"1"}.
        return new JSONObject(params).toString();
    }

    /** Runs when the client app has answered the command; rspData is its answer. */
    public void doExec(Context context, String rspData) {
    }
}
