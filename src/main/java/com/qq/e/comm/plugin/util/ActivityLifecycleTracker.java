/*
 * Records, for each Android task, the latest lifecycle stage of every activity in it, and keeps
 * one activity hash that other code can read through getCurrentActivityHash. Each callback writes
 * a stage number into a per-task map keyed by the activity's hashCode: 1 created, 2 started, 3
 * resumed, 4 paused, 5 stopped, 6 destroyed during a configuration change. On creation, the
 * last-inserted entry of the task's map decides whether to drop a stale entry or to record the new
 * activity's hash. The logEvent calls have an empty body.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile ActivityLifecycleTracker instance;
    /**
     * Keyed by task id; each value maps activity hashCode to stage in insertion order, and
     * re-putting an existing hash updates its stage without moving it to the end.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates;
    /**
     * Zero means no activity is recorded; it is cleared when that activity is destroyed.
     */
    private int currentActivityHash;

    private ActivityLifecycleTracker() {
        taskStates = new SparseArray<LinkedHashMap<Integer, Integer>>();
    }

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    public int getCurrentActivityHash() {
        return this.currentActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> tEntry = getLastState(activity);
        if (tEntry != null) {
            // Stage 6 marks an instance torn down by a configuration change, so its entry is
            // removed and the recreated activity gets a fresh one.
            if (tEntry.getValue() == 6) {
                getTaskStateMap(activity).remove(tEntry.getKey());
            } else if (tEntry.getValue() == 5) {
                this.currentActivityHash = activity.hashCode();
            }
        }
        logEvent(activity, StringDecoder2.decode(new byte[]{}, 216));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration change keeps the entry as stage 6 so the next creation in this task can
        // detect it; a real destroy removes the entry outright.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getTaskStateMap(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == this.currentActivityHash) {
            this.currentActivityHash = 0;
        }
        logEvent(activity, StringDecoder2.decode(new byte[]{}, 209));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 72));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, StringDecoder2.decode(new byte[]{}, 204));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, StringDecoder2.decode(new byte[]{}, 36));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, StringDecoder.decode(new byte[]{}, 243));
        recordState(activity, 5);
    }

    private void logEvent(Activity mActivity, String event) {
    }

    private void recordState(Activity mActivity, int state) {
        getTaskStateMap(mActivity).put(mActivity.hashCode(), state);
    }

    private LinkedHashMap<Integer, Integer> getTaskStateMap(Activity mActivity) {
        LinkedHashMap<Integer, Integer> tMap = taskStates.get(mActivity.getTaskId());
        if (tMap == null) {
            tMap = new LinkedHashMap<Integer, Integer>();
            taskStates.put(mActivity.getTaskId(), tMap);
        }
        return tMap;
    }

    /**
     * Iterates the whole map to reach its last entry in insertion order, which is the
     * earliest-added of the still-present activities re-put later, not the latest update; returns
     * null for an empty map, which getTaskStateMap creates on the first look-up.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity mActivity) {
        LinkedHashMap<Integer, Integer> tTaskStateMap = getTaskStateMap(mActivity);
        Map.Entry<Integer, Integer> tEntry = null;
        for (Map.Entry<Integer, Integer> tMapEntry : tTaskStateMap.entrySet()) {
            tEntry = tMapEntry;
        }
        return tEntry;
    }
}
