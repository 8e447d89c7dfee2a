package com.qq.e.comm.plugin.net;

// A client of the plug-in network stack; High-priority requests go to their own threads.
public interface NetworkClient {
    /**
     * NetworkManager runs High requests on a two-thread pool and Low requests on a single serial
     * thread.
     */
    enum Priority {
        High,
        Low
    }
}
