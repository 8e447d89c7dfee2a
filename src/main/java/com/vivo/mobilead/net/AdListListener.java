package com.vivo.mobilead.net;

import com.vivo.ad.model.AdItem;

import java.util.List;

/** Result of an {@link AdListRequest}. */
public interface AdListListener {
    void onSuccess(List<AdItem> list);

    /**
     * Called instead of onSuccess, with the error code and message.
     */
    void onFailure(int code, String msg);
}
