/*
 * Base view holder that builds its view once in the constructor, tags the root with itself, and
 * rebinds each time new data is set.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {
    protected Context mContext;
    private T data;
    private View rootView;

    public BaseHolder(Context context) {
        this.mContext = context;
        // initView runs inside the base constructor, before subclass field initializers, so an
        // override cannot rely on them.
        this.rootView = initView();
        if (rootView != null) {
            rootView.setTag(this);
        }
    }

    public abstract View initView();

    public abstract void bindData();

    public View getRootView() {
        return rootView;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        // Data is stored before bindData so bindData can read it through getData.
        this.data = data;
        bindData();
    }
}
