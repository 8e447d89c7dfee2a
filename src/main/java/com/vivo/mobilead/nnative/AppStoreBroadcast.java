/*
 * Sends one broadcast, restricted to a decoded package and action, through the context held by
 * VivoAdHelper.
 */
package com.vivo.mobilead.nnative;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.VivoAdHelper;

import protect.runtime.runtime.strings.strings.RuntimeStringDecoder;

public class AppStoreBroadcast {
    public static void send(){
        Context context = VivoAdHelper.from().getContext();
        // Without a context nothing can be broadcast, so the call silently returns.
        if(context == null){
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(RuntimeStringDecoder.decode(new byte[0], 84));
        intent.setAction(RuntimeStringDecoder.decode(new byte[0], 68));
        context.sendBroadcast(intent);
    }
}
