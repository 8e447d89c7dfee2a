package app.cache.page.logging.app;

public interface StringDecoder2 {

    void log(int level, String tag, String message, Throwable throwable);

}
