/*
 * Declares two static methods implemented in native code; the private constructor prevents
 * instances.
 */
package com.bririnor;

public final class NativeBridge {

    private NativeBridge() {

    }

    public native static void WntckLbqORlExllWJw();

    public native static void decode(int account, int skill, int required, String qualifier);
}
