package app.cache.page.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class Decoder {

    private static volatile Decoder instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static Decoder getInstance() {
        if (instance == null) {
            synchronized (Decoder.class) {
                if (instance == null) {
                    instance = new Decoder();
                }
            }
        }
        return instance;
    }

    public void addResultListener(Runnable runnable) {
        executor.execute(runnable);
    }
}
