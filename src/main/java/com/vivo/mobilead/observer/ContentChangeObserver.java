/*
 * ContentObserver that reports each change to a listener together with the type and key fixed at
 * construction, so one listener can tell several observers apart. A null handler is passed to
 * super, so onChange runs directly on the thread that delivers the notification. With no listener,
 * the change is only logged.
 */
package com.vivo.mobilead.observer;

import android.database.ContentObserver;

import guard.strings.strings.codec.codec.StringCodec;
import guard.strings.strings.codec.codec.StringDecoder;

/**
 * 内容变化时回调监听者
 */
public class ContentChangeObserver extends ContentObserver {

    private ChangeListener listener;
    private int type;
    private String key;

    public ContentChangeObserver(ChangeListener listener, int type, String key) {
        super(null);
        this.listener = listener;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.onContentChanged(type, key);
        } else {
            ObserverLogger.log(StringCodec.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 26));
        }
    }
}
