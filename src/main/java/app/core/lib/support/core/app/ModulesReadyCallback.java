package app.core.lib.support.core.app;

/** Told once the modules have been loaded (or their load timed out). */
public interface ModulesReadyCallback {
    /**
     * This may also fire after a timeout, so not every module is certain to be loaded.
     */
    void onModulesReady();
}
