/*
 * Opens the forum page through the manager's jump handling. When the silent state check fails, the
 * callback, if any, hears false with two empty strings at once and no jump is made.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;

/** Opens the game's community (forum) page; the client reports back through onCommunityResult. */
public class CommunityTask implements Runnable {
    private final SdkManager manager;
    private final VivoCommunityCallback callback;

    public CommunityTask(SdkManager manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!SdkManager.checkStateSilently(manager)) {
            if (callback != null) {
                callback.onCommunityResult(false, "", "");
            }
            return;
        }
        // The callback is stored on the manager before the jump, so the result that comes back
        // later can reach it.
        SdkManager.setCommunityCallback(manager, callback);
        manager.handleJump(VivoConstants.JumpType.FORUM);
    }
}
