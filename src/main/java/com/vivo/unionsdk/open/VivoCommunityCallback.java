package com.vivo.unionsdk.open;

/** Receives the result of opening the community page. */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String code, String message);
}
