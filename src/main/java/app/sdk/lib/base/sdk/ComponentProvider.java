package app.sdk.lib.base.sdk;

import android.util.SparseArray;

import java.util.HashMap;

/** A generated registry of components: service type to its implementations. */
public interface ComponentProvider {
    HashMap<Class, SparseArray<Object>> getComponents();
}
