// Stand-in for an outside ad SDK's plugin manager (no registry serves it).
package com.qq.e.comm.managers.plugin;

public class PM {
    /**
     * Fixed 0 here, not the SDK's plugin version.
     */
    public int getPluginVersion() {
        return 0;
    }
}
