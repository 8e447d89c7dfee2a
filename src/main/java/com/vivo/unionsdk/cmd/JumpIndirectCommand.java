package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Asks the client app to open one of its own pages (secretary, forum). */
public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(10009);
    }

    public void setParams(VivoConstants.JumpType type) {
        // Sends the enum constant's name. A null type sends "".
        addParam("jumpType", type == null ? "" : type.name());
    }
}
