// Stand-in for the phone maker's identifier SDK client (re-reads ids when they change); no registry serves it.
package com.vivo.mobilead.id.vivo;

public class IdentifierIdClient {

    public void sendMessageToDataBase(int type, String appId) {
    }
}
