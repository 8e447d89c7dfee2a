// Stand-in for the vendored VirtualView library's IContainer: a native view that hosts a virtual view tree.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
