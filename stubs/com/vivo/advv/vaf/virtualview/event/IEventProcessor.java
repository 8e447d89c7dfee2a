// Stand-in for the vendored VirtualView library's IEventProcessor.
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
