package com.vivo.mobilead.splash.splashlink;

import java.util.concurrent.ConcurrentHashMap;

/** Holds the running splash-ad link traces by task key; each step is stamped with the time it was reached. */
public class SplashLinkManager {
    private static final SplashLinkManager INSTANCE = new SplashLinkManager();
    private final ConcurrentHashMap<String, SplashLink> tasks = new ConcurrentHashMap<>();

    public static SplashLinkManager getInstance() {
        return INSTANCE;
    }

    /** Records that the trace of taskKey reached the step linkKey now; starts the trace if needed. */
    public void putLink(String taskKey, String linkKey) {
        // Null keys are ignored, because ConcurrentHashMap accepts no null key.
        if (taskKey == null || linkKey == null) {
            return;
        }
        SplashLink link = tasks.get(taskKey);
        if (link == null) {
            SplashLink created = new SplashLink();
            created.setTaskKey(taskKey);
            // putIfAbsent settles a race. If another thread stored a trace first, that trace is
            // used and this one is dropped, so delayRunTask runs once per trace.
            link = tasks.putIfAbsent(taskKey, created);
            if (link == null) {
                link = created;
                link.delayRunTask();
            }
        }
        link.putLink(linkKey, System.currentTimeMillis());
    }

    public SplashLink getTask(String taskKey) {
        // A null key gives null rather than reaching the map.
        return taskKey == null ? null : tasks.get(taskKey);
    }

    public void removeTask(String taskKey) {
        if (taskKey != null) {
            tasks.remove(taskKey);
        }
    }
}
