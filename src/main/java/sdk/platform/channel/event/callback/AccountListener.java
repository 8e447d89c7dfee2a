package sdk.platform.channel.event.callback;

/**
 * Told when an account event (its name) is ready to be reported.
 */
public interface AccountListener {
    void onAccountReady(String event);
}
