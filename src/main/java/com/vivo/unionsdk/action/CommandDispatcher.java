package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Sends a command to the client: through its bound service when that route is on, else through the command client. */
public final class CommandDispatcher {
    /**
     * Created eagerly and holds no state.
     */
    private static final CommandDispatcher INSTANCE = new CommandDispatcher();

    private CommandDispatcher() {
    }

    public static CommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(String target, BaseCommand command) {
        // Target and command are passed on unchanged. AuthManager picks the route.
        AuthManager.getInstance().sendCommand(target, command);
    }
}
