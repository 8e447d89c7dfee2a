package com.vivo.unionsdk.callback;

import com.vivo.unionsdk.cmd.BaseCommand;

/** A live link to the client app that commands can be sent through. */
public interface Invoker {
    /** Sends the command; returns the client's answer, or null when it could not be sent. */
    String invoke(String fromPackage, BaseCommand command);

    /**
     * Whether the connected client supports the named ability.
     */
    boolean checkApkAbility(String ability);
}
