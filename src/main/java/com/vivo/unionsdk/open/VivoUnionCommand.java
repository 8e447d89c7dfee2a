package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/** A named SDK function call with JSON arguments, answered through {@link VivoCallback}. */
public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(10019);
    }

    /**
     * Both values are added as command params. jsonParams is passed on as a string and is not
     * parsed here.
     */
    public void setCommandParams(String name, String jsonParams) {
        addParam("name", name);
        addParam("params", jsonParams);
    }
}
