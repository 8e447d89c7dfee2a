/*
 * Contract for a sink that receives one log entry: level, tag, message and throwable.
 */
package app.cache.page.logging.app;

public interface LogWriter {

    void log(int level, String tag, String message, Throwable throwable);

}
