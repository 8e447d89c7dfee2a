package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

/** The SDK's own exit float ad: the base exit float flow with the SDK's own ads. */
public class VivoExitFloatAdWrap extends BaseExitFloatAdWrap {
    /**
     * Adds nothing to the base; all arguments are passed straight on.
     */
    public VivoExitFloatAdWrap(Context context, AdParams adParams, UnifiedVivoExitAdListener adListener) {
        super(context, adParams, adListener);
    }
}
