/*
 * Runnable for a background thread or executor that logs whichever thread runs it, then starts the
 * native SDK.
 */
package com.qq.e.comm.plugin.util;

import strings.codec.codec.text.text.StringDecoder2;

/**
 * 打印当前线程名后执行初始化
 */
public final class ThreadLogTask implements Runnable {

    @Override
    public void run() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 206), new Object[]{Thread.currentThread().getName()});
        NativeGateway.initSdk();
    }

}
