package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as click area 8 of an ad (read by NativeManager.getArea). */
public interface S8View {
}
