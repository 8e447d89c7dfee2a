package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as click area 1 of an ad (read by NativeManager.getArea). */
public interface S1View {
}
