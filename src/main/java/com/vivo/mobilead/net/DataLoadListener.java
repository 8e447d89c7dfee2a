package com.vivo.mobilead.net;

/** Result of a Request. */
public interface DataLoadListener {
    void onDataLoadSucceeded(Object response);

    /**
     * Called instead of onDataLoadSucceeded. The error carries the code and message.
     */
    void onDataLoadFailed(DataLoadError error);
}
