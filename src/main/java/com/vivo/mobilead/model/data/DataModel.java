package com.vivo.mobilead.model.data;

/** Marks a data object a cached resource can carry. */
public interface DataModel {
}
