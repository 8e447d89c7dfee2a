package app.cache.page.core.net;

/**
 * Result of one Requester call: status code (-1 when the request failed) and body text.
 */
public class Response {

    /**
     * -1 marks a failed request; otherwise it is the HTTP status, error statuses included.
     */
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
