/*
 * executor adds threads as needed and reuses idle ones. BACKGROUND_EXECUTOR runs tasks one by one
 * in order.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorPool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor();
}
