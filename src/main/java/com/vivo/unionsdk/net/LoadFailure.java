/*
 * Describes a failed load for a DataLoadListener; only kind 0 gets a code, and messageId stays -1
 * for every instance.
 */
package com.vivo.unionsdk.net;

import stringguard.runtime.codec.core.text.StringDecoder2;

public class LoadFailure {

    private int messageId;
    private String code;
    private boolean handled;

    public LoadFailure(int i) {
        this.handled = false;
        this.messageId = -1;
        // Kinds 1 and 2 leave code null.
        if (i == 0) {
            this.code = StringDecoder2.timer(new byte[0], 161);
        }
    }

    public String getCode() {
        return this.code;
    }

    public int getMessage() {
        return this.messageId;
    }
}
