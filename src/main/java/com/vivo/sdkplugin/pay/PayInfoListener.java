package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Told the order the client app pushed to the game. */
public interface PayInfoListener {
    /**
     * Receives the pushed order as is. No field is checked before the call.
     */
    void onPayInfo(VivoPayInfo payInfo);
}
