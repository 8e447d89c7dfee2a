/*
 * Keeps one shared list of account listeners in which each listener appears at most once and null
 * is ignored.
 */
package sdk.platform.channel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.platform.channel.event.callback.AccountListener;

/**
 * Keeps the listeners that want account events.
 */
public final class AccountEventManager {

    private static final AccountEventManager manager = new AccountEventManager();
    /**
     * The copy-on-write list lets readers go through the listeners without locking while others
     * are added.
     */
    private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();

    public static AccountEventManager getManager() {
        return manager;
    }

    public void addListener(AccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
