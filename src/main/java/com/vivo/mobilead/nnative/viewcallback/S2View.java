package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as click area 2 of an ad (read by NativeManager.getArea). */
public interface S2View {
}
