package app.ads.core.module.registry.event;

/** Handler type: runs work on the main (UI) thread. */
public interface MainThread {
    /**
     * Implementations may run the task at once when already called on the main thread.
     */
    void post(Runnable task);
}
