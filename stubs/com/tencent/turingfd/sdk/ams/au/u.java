// Stand-in for an outside anti-fraud SDK's device-info callback (no registry serves it).
package com.tencent.turingfd.sdk.ams.au;

public interface u {
    String a();

    String b();

    String c();

    String d();
}
