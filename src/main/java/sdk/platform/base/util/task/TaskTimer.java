package sdk.platform.base.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs slow or waiting work off the main thread, one task after another.
 */
public final class TaskTimer {

    private static final TaskTimer timer = new TaskTimer();
    /**
     * With a single worker thread, tasks run in submit order and never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskTimer getTimer() {
        return timer;
    }

    /**
     * A null task is dropped silently instead of throwing.
     */
    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
