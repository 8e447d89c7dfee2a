package com.vivo.mobilead.net;

import android.os.Handler;

import java.util.Map;

import decoder.runtime.core.strings.impl.StringDecoder;
import decoder.runtime.core.strings.impl.TextDecoder;

public abstract class Request<T> extends RequestConstants {
    private static final String DEFAULT_PARAMS_ENCODING = null;

    /**
     * Callback interface for delivering parsed responses.
     */
    public DataLoadListener mListener;

    private boolean mIsCancel = false;

    /** HTTP method. */
    private final int mMethod;

    /** URL of this request. */
    private final String mUrl;

    /** Timeout for a single request. */
    private int mConnectTimeout = 10000;

    private volatile boolean needCiper = false;

    private volatile boolean ciperSuccess = false;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the string at
     * @param listener 回调监听
     */
    public Request(int method, String url, DataLoadListener listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    /**
     * Mark this request as canceled.  No callback will be delivered.
     */
    public void cancel() {
        mIsCancel = true;
        mListener = null;
    }

    /**
     * Delivers error message to the listener that the Request was
     * initialized with.
     *
     * @param error Error details
     */
    public void deliveryError(DataLoadError error) {
        DataLoadListener listener = mListener;
        if (listener != null) {
            listener.onDataLoadFailed(error);
        }
    }

    /**
     * Delivers a response to the listener.
     */
    public void deliveryResponse(T response) {
        DataLoadListener listener = mListener;
        if (listener != null) {
            listener.onDataLoadSucceeded(response);
        }
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    /**
     * Returns the HTTP method that should be used for this request.
     */
    public int getMethod() {
        return mMethod;
    }

    /**
     * 获取请求时参数
     */
    public abstract Map<String, String> getParams();


    public String getParamsEncoding() {
        return StringDecoder.decode(new byte[]{}, 22);
    }

    /**
     * 获取请求地址
     */
    public String getUrl() {
        return mUrl;
    }

    public boolean isCiperSuccess() {
        return ciperSuccess;
    }

    /**
     * 获得请求是否需要加密
     */
    public boolean isNeedCiper() {
        return needCiper;
    }

    public void performRequest(Handler handler) {
        performRequest(handler, false);
    }

    public void performRequest(Handler handler, boolean needCip) {
        if (mIsCancel) {
            deliveryError(new DataLoadError(40215, TextDecoder.decode(new byte[]{}, 127)));
        }
        HttpExecutor performer = new HttpExecutor(this, handler);
        performer.performRequest(needCip);
    }

    public void setCiperSuccess(boolean ciperSuccess) {
        this.ciperSuccess = ciperSuccess;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
    }

    public void setNeedCiper(boolean needCiper) {
        this.needCiper = needCiper;
    }

    /**
     * 将网络返回解析为结果对象
     *
     * @param response 网络返回数据
     */
    public abstract T parseNetworkResponse(DataLoadResponse response) throws DataLoadError;
}
