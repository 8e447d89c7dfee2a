// Stand-in for the vendored VirtualView library's EventData: the event source and its container.
package com.vivo.advv.vaf.virtualview.event;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {
    public ViewBase mVB;
    public View mView;
    public IContainer mContainer;
    public MotionEvent mMotionEvent;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public EventData(ViewBase vb, View view) {
        mVB = vb;
        mView = view;
    }
}
