// Stand-in for the vendored VirtualView library's EventManager: dispatches template events to registered processors.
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

    public void unregister(int type, IEventProcessor processor) {
        List<IEventProcessor> list = mProcessors.get(type);
        if (list != null) {
            list.remove(processor);
        }
    }

    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = mProcessors.get(type);
        boolean handled = false;
        if (list != null) {
            for (IEventProcessor processor : new ArrayList<>(list)) {
                handled |= processor.process(data);
            }
        }
        return handled;
    }
}
