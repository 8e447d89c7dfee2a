package com.vivo.mobilead.net;

/** Constants shared by the request and executor classes. */
public class RequestConstants {
    /**
     * Method codes 1 and 2 match BaseNetwork.TYPE_GET and TYPE_POST.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    public static final int DEFAULT_READ_TIMEOUT = 10000;
}
