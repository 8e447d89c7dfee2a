/*
 * Turns the real-name server's answer into a call on the game's callback, posting it to the main
 * thread so game code never runs on the thread that delivered the answer. A successful ResultData
 * becomes a success call, and any other answer or load failure becomes a failure call.
 */
package com.vivo.unionsdk.sdkimpl;

import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.LoadFailure;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/** Hands the real-name server's answer to the game on the main thread. */
public class RealNameCallback implements DataLoadListener {
    private final SdkDelegate delegate;
    private final VivoRealNameInfoCallback callback;
    /**
     * Built on the main looper at construction, so posts go to the main thread whichever thread
     * creates this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RealNameCallback(SdkDelegate delegate, VivoRealNameInfoCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
        // A null callback means the answer is dropped with nothing posted.
        if (callback == null) {
            return;
        }
        // Success needs both a ResultData response and isSuccess; any other response type, null
        // included, takes the failure path.
        if (response instanceof ResultData && ((ResultData) response).isSuccess()) {
            final int value = ((ResultData) response).getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The first argument is always true on success, and the ResultData value is
                    // passed as the age.
                    callback.onGetRealNameInfoSucc(true, value);
                }
            });
        } else {
            // Reuses the failure path with no failure object, so the game sees the same failure
            // call as for a network error.
            onDataLoadFailed(null);
        }
    }

    @Override
    public void onDataLoadFailed(LoadFailure failure) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoFailed();
            }
        });
    }
}
