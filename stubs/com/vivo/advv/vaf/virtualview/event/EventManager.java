// Stand-in for the vendored VirtualView library's EventManager: keeps the processors registered for each template event type.
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final SparseArray<List<IEventProcessor>> mProcessors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        if (processor == null) {
            return;
        }
        List<IEventProcessor> list = mProcessors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mProcessors.put(type, list);
        }
        if (!list.contains(processor)) {
            list.add(processor);
        }
    }
}
