package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as click area 6 of an ad (read by NativeManager.getArea). */
public interface S6View {
}
