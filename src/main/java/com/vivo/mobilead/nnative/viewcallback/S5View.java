package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as click area 5 of an ad (read by NativeManager.getArea). */
public interface S5View {
}
