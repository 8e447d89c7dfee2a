package com.bririnor;

public final class NativeBridge {

    private NativeBridge() {

    }

    public native static void WntckLbqORlExllWJw();

    public native static void 襵襵欚欚纒欚(int account, int skill, int required, String qualifier);
}
