package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as click area 7 of an ad (read by NativeManager.getArea). */
public interface S7View {
}
