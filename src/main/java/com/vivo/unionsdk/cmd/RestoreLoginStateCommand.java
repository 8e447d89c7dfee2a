/*
 * Builds the command that returns a stored login to the client app, filling params from a
 * PluginInfo map and, optionally, the parent account's open id.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.registry.PluginInfo;

/** Hands the stored login back to the client app. */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(10006);
    }

    public void setCommandPrams(PluginInfo info) {
        if (info != null) {
            addParams(info.toMap());
        }
    }

    /**
     * A null parent adds nothing.
     */
    public void addParentParam(PluginInfo parent) {
        if (parent != null) {
            addParam("parentOpenId", parent.getOpenId());
        }
    }
}
