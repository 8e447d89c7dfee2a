package com.vivo.unionsdk.open;

/** Options for SDK start-up. */
public class VivoConfigInfo {
    private boolean passPrivacy;
    private boolean selfCheck;
    /**
     * It starts at -1 so start-up can tell a value that was never set from one that was chosen.
     */
    private int appType = -1;
    private String processName;

    /** Whether the player already agreed to the privacy policy; no data is sent before that. */
    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    /** Whether the SDK checks the app's manifest against its integration template at start. */
    public boolean isSelfCheck() {
        return selfCheck;
    }

    /** -1 while unset (start-up then uses 1). */
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /** The process the SDK runs in; null means the app's main process. */
    public String getProcessName() {
        return processName;
    }
}
