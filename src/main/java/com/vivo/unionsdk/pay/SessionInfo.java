/*
 * Holds the token, user id and source of an account session, fixed at construction and read
 * through getters.
 */
package com.vivo.unionsdk.pay;

/** The account session the web cashier is opened with. */
public class SessionInfo {
    private final String token;
    private final String uid;
    private final String source;

    /**
     * Fields are final and there are no setters, so the values cannot change after construction.
     */
    public SessionInfo(String token, String uid, String source) {
        this.token = token;
        this.uid = uid;
        this.source = source;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getSource() {
        return source;
    }
}
