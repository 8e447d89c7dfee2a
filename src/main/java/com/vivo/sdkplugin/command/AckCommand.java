/*
 * Defines command code 50203, whose parameters are handed to the base class through fillParams,
 * while its response handler takes no action.
 */
package com.vivo.sdkplugin.command;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

public class AckCommand extends BaseCommand {

    public AckCommand() {
        super(50203);
    }

    public void fillParams(Map<String, String> params) {
        this.addParams(params);
    }

    /**
     * The response data is ignored, so running this command starts no local follow-up.
     */
    @Override
    public void doExec(Context context, String rspData) {

    }
}
