package com.vivo.unionsdk.net;

/** Told when a server request has been answered and parsed, or has failed. */
public interface DataLoadListener {
    void onDataLoadSucceeded(DataResponse response);

    /**
     * This is called instead of success when the request or its parsing fails.
     */
    void onDataLoadFailed(LoadFailure failure);
}
