package com.vivo.mobilead.util;

/** Delivers results on the main thread. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        if (runnable != null) {
            MainHandlerManager.getInstance().getMainThreadHandler().post(runnable);
        }
    }
}
