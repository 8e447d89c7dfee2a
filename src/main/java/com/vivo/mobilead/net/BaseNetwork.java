package com.vivo.mobilead.net;

/** Common base of the request/transport classes: shared HTTP constants. */
public class BaseNetwork {
    /**
     * The same numbers as RequestConstants.METHOD_GET and METHOD_POST.
     */
    public static final int TYPE_GET = 1;
    public static final int TYPE_POST = 2;
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 10000;
}
