package callback;

/**
 * Receives one text result (for example an app id once it is known).
 */
public interface ResultCallback {
    void onResult(String result);
}
