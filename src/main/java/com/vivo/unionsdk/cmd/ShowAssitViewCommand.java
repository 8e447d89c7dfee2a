/*
 * Builds the command that asks the client app to show its floating assistant, passing size,
 * orientation and caller as string params; for example, landscape true becomes "true".
 */
package com.vivo.unionsdk.cmd;

/** Asks the client app to show its floating assistant. */
public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(10007);
    }

    public void setCommandParams(int width, int height, boolean landscape, String from) {
        addParam("width", String.valueOf(width));
        addParam("height", String.valueOf(height));
        addParam("landscape", String.valueOf(landscape));
        addParam("from", from);
    }
}
