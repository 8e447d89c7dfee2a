/*
 * Collects arbitrary values under string keys in a concurrent map and, after a fixed delay,
 * reports them once as a nested JSON string. delayRunTask opens a collection cycle by creating the
 * map and scheduling SplashLinkTask on a worker thread; until then, and again after the report,
 * the map is null and putLink drops its input. When the task runs, toLinkString groups selected
 * map entries into start, init, load and show sections. The result is then reported together with
 * fetchTimeout and adItemData. Finally the task is removed from SplashLinkManager by taskKey and
 * the map is cleared and released.
 */
package com.vivo.mobilead.splash.splashlink;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.strings.decode.decode.EncodedStrings;
import protect.strings.strings.decode.decode.PackedStrings;

/**
　* 使用者可以存入任意数据到link
　* 让SplashLink自动组合数据 加上一定的格式，延时后统一上报
　*/
public class SplashLink {

    /**
     * Delay in milliseconds before the report runs: 1000 * 10 = 10000 ms, i.e. 10 seconds.
     */
    public static final long DEFAULTTIME = 1000 * 10;
    /**
     * Key under which SplashLinkManager is asked to drop this task once the report is sent.
     */
    public String taskKey;
    public int fetchTimeout;
    /**
     * Null means no cycle is active; only delayRunTask creates it and only SplashLinkTask releases
     * it.
     */
    private ConcurrentHashMap<String, Object> links;
    public ADItemData adItemData;

    public void setTaskKey(String key) {
        this.taskKey = key;
    }

    /**
     * Creating the map doubles as the "already scheduled" flag, so repeated calls within one cycle
     * schedule only one task.
     */
    public void delayRunTask() {
        if (links == null) {
            links = new ConcurrentHashMap<>();
            WorkerThread.runOnWorkerThread(new SplashLinkTask(), DEFAULTTIME);
        }
    }

    /**
     * Values put before delayRunTask or after the report are discarded silently; ConcurrentHashMap
     * throws NullPointerException for a null key or value.
     */
    public void putLink(String key, Object value) {
        if (links != null) {
            links.put(key, value);
        }
    }


    public void setFetchTimeout(int timeout) {
        this.fetchTimeout = timeout;
    }

    public void setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
    }

    /**
     * Returns "" when no cycle is active or when building any section throws, so callers never
     * receive partial JSON.
     */
    public String toLinkString() {
        JSONObject jsonObject = new JSONObject();
        if (links == null) {
            return "";
        }
        try {
            // JSONObject.put with a null value removes the name, so keys never stored in the map
            // are left out of the JSON rather than written as null.
            jsonObject.put(LinkConstant.START, links.get(LinkConstant.START));
            jsonObject.put(LinkConstant.INIT, structureInitJson());
            jsonObject.put(LinkConstant.LOAD, structureLoadJson());
            jsonObject.put(LinkConstant.SHOW, structureShowJson());
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }

    // Keeps only the part after the separator, if there is one
    private String splitKey(String key) {
        // String.split treats the separator as a regular expression; with three pieces only the
        // second is returned and the rest are lost.
        String[] keys = key.split(PackedStrings.decode(new byte[]{}, 178));
        if (keys != null && keys.length > 1) {
            return keys[1];
        }
        // A key without the separator is used unchanged as the JSON name.
        return key;
    }

    /**
     * Each output name comes from splitKey on one constant, while the value is read from the map
     * with a separate constant. Two of the entries are nested objects rather than raw values.
     */
    private JSONObject structureLoadJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (links == null) {
            return jsonObject;
        }
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 2)), links.get(PackedStrings.decode(new byte[]{}, 212)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 17)), links.get(PackedStrings.decode(new byte[]{}, 45)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 19)), links.get(PackedStrings.decode(new byte[]{}, 198)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 254)), links.get(EncodedStrings.decode(new byte[]{}, 207)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 70)), structureSdkLoadJson());
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 189)), structureDataLoadJson());
        return jsonObject;
    }

    /**
     * Nested sub-object of the load section holding two map values.
     */
    private JSONObject structureSdkLoadJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (links == null) {
            return jsonObject;
        }
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 6)), links.get(PackedStrings.decode(new byte[]{}, 8)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 69)), links.get(EncodedStrings.decode(new byte[]{}, 229)));
        return jsonObject;
    }

    /**
     * Nested sub-object of the load section holding seven map values.
     */
    private JSONObject structureDataLoadJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (links == null) {
            return jsonObject;
        }
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 221)), links.get(EncodedStrings.decode(new byte[]{}, 133)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 247)), links.get(PackedStrings.decode(new byte[]{}, 4)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 213)), links.get(EncodedStrings.decode(new byte[]{}, 200)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 220)), links.get(EncodedStrings.decode(new byte[]{}, 89)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 131)), links.get(PackedStrings.decode(new byte[]{}, 199)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 224)), links.get(EncodedStrings.decode(new byte[]{}, 176)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 27)), links.get(EncodedStrings.decode(new byte[]{}, 41)));

        return jsonObject;
    }

    /**
     * Show section: eight values copied straight from the map, none nested.
     */
    private JSONObject structureShowJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (links == null) {
            return jsonObject;
        }
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 196)), links.get(EncodedStrings.decode(new byte[]{}, 141)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 242)), links.get(EncodedStrings.decode(new byte[]{}, 59)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 86)), links.get(EncodedStrings.decode(new byte[]{}, 107)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 157)), links.get(PackedStrings.decode(new byte[]{}, 37)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 127)), links.get(EncodedStrings.decode(new byte[]{}, 217)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 241)), links.get(PackedStrings.decode(new byte[]{}, 205)));
        jsonObject.put(splitKey(EncodedStrings.decode(new byte[]{}, 151)), links.get(PackedStrings.decode(new byte[]{}, 228)));

        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 182)), links.get(EncodedStrings.decode(new byte[]{}, 203)));
        return jsonObject;
    }

    /**
     * Init section: three values copied straight from the map.
     */
    private JSONObject structureInitJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (links == null) {
            return jsonObject;
        }
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 199)), links.get(PackedStrings.decode(new byte[]{}, 233)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 30)), links.get(EncodedStrings.decode(new byte[]{}, 15)));
        jsonObject.put(splitKey(PackedStrings.decode(new byte[]{}, 181)), links.get(EncodedStrings.decode(new byte[]{}, 119)));
        return jsonObject;
    }

    /**
     * An inner, non-static class, so it reads fetchTimeout, adItemData and taskKey when it runs.
     * Values set at any point during the 10-second delay are therefore still included.
     */
    public class SplashLinkTask extends SafeRunnable {

        @Override
        public void safelyRun() {
            String reportType = EncodedStrings.decode(new byte[]{}, 232);
            // Built before the map is cleared below, otherwise the report would be empty.
            String linkData = toLinkString();
            ReportUtil.reportSplashAdLink(reportType, linkData, fetchTimeout, adItemData);
            SplashLinkManager.getInstance().removeTask(taskKey);
            if (links != null) {
                links.clear();
                // Nulling the map ends the cycle, so later putLink calls are ignored until
                // delayRunTask starts a new one.
                links = null;
            }
        }
    }
}
