/*
 * Delivers commands to the client app through one shared Invoker, and queues them while none is
 * connected. sendCommandToServer either calls the current invoker outside the lock or appends the
 * command to a capped pending list. onInvokerChanged swaps the invoker and replays that list. init
 * must run before any answer can reach doExec, because answers are dropped while the context is
 * null.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.Pair;

import com.vivo.unionsdk.callback.Invoker;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends commands to the client app through the current {@link Invoker} (the bound client service).
 * Commands sent while no invoker is connected wait and go out when one is set.
 */
public final class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Queue cap: when 50 commands are waiting, a 51st drops the oldest one first.
     */
    private static final int MAX_PENDING = 50;
    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private Invoker invoker;
    /**
     * Pairs of target package and command, oldest first; guarded by this.
     */
    private final List<Pair<String, BaseCommand>> pending = new ArrayList<>();

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            // Stores the application context so the singleton does not hold an activity; a null
            // argument keeps the earlier value.
            this.context = context.getApplicationContext();
        }
    }

    public void onInvokerChanged(Invoker newInvoker) {
        List<Pair<String, BaseCommand>> toSend;
        synchronized (this) {
            invoker = newInvoker;
            if (newInvoker == null || pending.isEmpty()) {
                return;
            }
            // Copies and clears the list under the lock, then sends outside it so invoke calls do
            // not hold the monitor. If the invoker drops again mid-replay, the remaining commands
            // re-queue through sendCommandToServer.
            toSend = new ArrayList<>(pending);
            pending.clear();
        }
        for (Pair<String, BaseCommand> p : toSend) {
            sendCommandToServer(p.first, p.second);
        }
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        Invoker current;
        synchronized (this) {
            current = invoker;
            if (current == null) {
                if (pending.size() >= MAX_PENDING) {
                    pending.remove(0);
                }
                pending.add(new Pair<>(packageName, command));
                LogUtils.d(TAG, "no client connection, command " + command.getCommandKey() + " waits");
                return;
            }
        }
        // Called outside the lock; a null answer skips doExec.
        String answer = current.invoke(packageName, command);
        if (answer != null && context != null) {
            command.doExec(context, answer);
        }
    }

    /** Whether the client app supports the given ability; false while it is not connected. */
    public boolean checkApkAbility(String ability) {
        Invoker current;
        synchronized (this) {
            current = invoker;
        }
        return current != null && current.checkApkAbility(ability);
    }
}
