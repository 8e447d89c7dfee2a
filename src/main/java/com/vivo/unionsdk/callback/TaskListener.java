package com.vivo.unionsdk.callback;

/** Told once a task ends; 0 means success. */
public interface TaskListener {
    /**
     * 0 is success; any other value, such as -1, is failure.
     */
    void onResult(int result);
}
