package app.sdk.callback;

/**
 * Receives the result of a social-agent call; null when no agent could handle it.
 */
public interface SettingsListener {
    void onSettings(Settings settings);
}
