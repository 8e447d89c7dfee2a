package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.ResponseBean;

/** Receives one ad source's load result while several sources compete. */
public interface IExtendCallback {
    /**
     * Each competing source reports through this with its own ResponseBean.
     */
    void onAdLoad(ResponseBean responseBean);
}
