// Stand-in for an outside anti-fraud SDK's update listener (no registry serves it).
package com.tencent.turingfd.sdk.ams.au;

public interface t {
}
