package com.vivo.unionsdk.open;

/** Receives the secretary (assistant) state and its unread message count. */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enabled, int code);

    void onMessageCountChanged(int count);
}
